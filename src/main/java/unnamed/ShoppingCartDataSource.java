/*
 * Abstract contract for cart data: load the cart, change a product's quantity with an add flag,
 * and delete an entry. Each answers asynchronously through a DataCallback, and
 * ShoppingCartPresenter uses ShoppingCartDataSourceImpl for it.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.core.net.BaseResult;
import com.talratra.fruit.main.shoppingcart.entity.ChangeShoppingCartResult;
import com.talratra.fruit.main.shoppingcart.entity.ShoppingCartResult;

/**
 * des: 购物车数据仓库接口
 */

public abstract class ShoppingCartDataSource {

    public abstract void loadCart(Context context, DataCallback<ShoppingCartResult> callback);

    public abstract void changeCart(Context context, String productId, String typeId, int buyNum, boolean isAdd, DataCallback<ChangeShoppingCartResult> callback);

    public abstract void deleteCart(Context context, String cartId, DataCallback<BaseResult> callback);
}
