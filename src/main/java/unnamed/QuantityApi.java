package unnamed;

import android.content.Context;

import com.talratra.fruit.core.net.BaseResult;

/**
 * Marks a product as collected or not for the logged-in user.
 */
public interface QuantityApi {
    /**
     * collection is 1 to collect productId and 0 to remove it from the collection.
     */
    void changeQuantity(Context context, String productId, int collection, ResultCallback<BaseResult> callback);
}
