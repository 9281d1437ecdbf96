package unnamed;

import android.content.Context;

import com.talratra.fruit.core.net.BaseResult;
import com.talratra.fruit.main.shoppingcart.entity.ChangeShoppingCartResult;

public class CartPresenter extends BasePresenter<CartView> {
    /**
     * Both APIs are created per presenter instance.
     */
    private QuantityApi quantityApi = new QuantityApiImpl();
    private ShoppingCartDataSource cartApi = new ShoppingCartDataSourceImpl();
    public CartPresenter(Context context, CartView cartView) {
        super(context, cartView);
    }
    //请求网络，更新服务器端购物车中商品的数量
    public void updateCollection(String cart_id, int quantity) {
        // Both outcomes are ignored, so the view is never told whether the server accepted the new
        // quantity.
        quantityApi.changeQuantity(getContext(), cart_id, quantity,new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
    public void addToCart(String productId, String skuId, int mClassify_num) {
        cartApi.changeCart(getContext(), productId, skuId, mClassify_num, true, new ResultCallback<ChangeShoppingCartResult>() {
            @Override
            public void onSuccess(ChangeShoppingCartResult result) {
                // onCartUpdated fires only on success, and only while the view is still attached.
                CartView cartView = getView();
                if (cartView == null) {
                    return;
                }
                cartView.onCartUpdated();
            }

            @Override
            public void onFailure(String msg) {
                CartView cartView = getView();
                if (cartView == null) {
                    return;
                }
                cartView.showError(msg);
            }
        });
    }
}
