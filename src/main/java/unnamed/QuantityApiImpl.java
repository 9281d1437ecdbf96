/*
 * Posts a product id and collection value to the updateCollection endpoint through the inherited
 * post and parses the answer as BaseResult. The NetCallback passes success, failure and error on
 * unchanged to the caller's ResultCallback.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.core.net.BaseResult;

import java.util.HashMap;
import java.util.Map;

public class QuantityApiImpl extends BaseApi implements QuantityApi {

    @Override
    public void changeQuantity(Context context, String productId, int collection, final ResultCallback<BaseResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("collection", collection);
        // The base URL is read from ApiConfig on every call, not kept here.
        post(context, ApiConfig.getBaseUrl() + "v1/updateCollection", params, new NetCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        }, BaseResult.class);
    }
}
