/*
 * Implements the cart data contract on top of ShoppingCartApi, turning each NetCallback into the
 * caller's DataCallback. Results pass through on success, and both failure and error become
 * onError with the message. Only loadCart honors the mock switch. loadCartCount also posts the
 * count as a ShoppingChartSubscriptEvent on the default EventBus.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.core.net.BaseResult;
import com.talratra.fruit.main.shoppingcart.entity.ChangeShoppingCartResult;
import com.talratra.fruit.main.shoppingcart.entity.ShoppingCartResult;
import com.talratra.fruit.main.shoppingcart.entity.ShoppingChartSubscriptEvent;
import com.talratra.fruit.main.shoppingcart.entity.getShoppingCartCountResult;

import org.greenrobot.eventbus.EventBus;

/**
 * des: 购物车数据仓库
 */

public class ShoppingCartDataSourceImpl extends ShoppingCartDataSource {


    @Override
    public void loadCart(Context context, final DataCallback<ShoppingCartResult> callback) {
        // With mocks on and a callback present, it answers at once from MockDataSource and sends
        // no request; with no callback the real request still goes out.
        if (MockDataSource.useMock && callback != null) {
            callback.onSuccess(MockDataSource.getShoppingCartData());
            return;
        }
        ShoppingCartApi.getInstance().getShoppingCartList(context, new NetCallback<ShoppingCartResult>() {
            @Override
            public void onSuccess(ShoppingCartResult data) {
                // A response without data reaches neither onSuccess nor onError, so the caller
                // gets no answer.
                if (data.getData() == null) return;

                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }
        }, ShoppingCartResult.class);
    }

    @Override
    public void changeCart(Context context, String productId, String typeId, int buyNum, boolean isAdd, DataCallback<ChangeShoppingCartResult> callback) {
        // isAdd true sends action 1 and false sends 2. No local state changes, and the server's
        // reply is passed on as it comes.
        int action = isAdd ? 1 : 2;
        ShoppingCartApi.getInstance().addToCart(context, productId, typeId, buyNum, action, new NetCallback<ChangeShoppingCartResult>() {
            @Override
            public void onSuccess(ChangeShoppingCartResult data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }
        }, ChangeShoppingCartResult.class);
    }

    @Override
    public void deleteCart(Context context, String cartId, DataCallback<BaseResult> callback) {
        // Unlike loadCart, the result is not checked for data before it is passed on.
        ShoppingCartApi.getInstance().deleteFromCart(context, cartId, new NetCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }
        }, BaseResult.class);
    }


    /**
     * 获取购物车商品数量
     */
    public void loadCartCount(Context context, final DataCallback<getShoppingCartCountResult> callBack) {
        ShoppingCartApi.getInstance().getShoppingCartCount(context, new NetCallback<getShoppingCartCountResult>() {
            @Override
            public void onSuccess(getShoppingCartCountResult result) {
                // The caller is answered before the event is posted, and the event goes out
                // whether or not a callback was given.
                if (callBack!=null)callBack.onSuccess(result);
                ShoppingChartSubscriptEvent event = new ShoppingChartSubscriptEvent();
                event.setNum(result.getData().getShopCartCount());
                // EventBus.getDefault() delivers to every registered subscriber of
                // ShoppingChartSubscriptEvent, so any screen showing the count can follow it
                // without calling this method.
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (callBack!=null)callBack.onError(errorMsg);
            }

            @Override
            public void onError(String errorMsg) {
                if (callBack!=null)callBack.onError(errorMsg);
            }
        }, getShoppingCartCountResult.class);
    }

}
