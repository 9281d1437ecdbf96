/*
 * Connects a ShoppingCartView to a ShoppingCartDataSourceImpl it creates itself: loadCart shows
 * the cart's fruit list or the error, and deleteItem shows only errors. Each callback re-reads
 * getView() and stops when it is null, so replies after the view is gone are dropped.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.core.net.BaseResult;
import com.talratra.fruit.main.shoppingcart.entity.ShoppingCartResult;

/**
 * des: 购物车Presenter
 */

public class ShoppingCartPresenter extends BasePresenter<ShoppingCartView> {

    private ShoppingCartDataSource dataSource;

    public ShoppingCartPresenter(Context context, ShoppingCartView shoppingCartView) {
        super(context, shoppingCartView);
        // Each presenter gets its own data source, which keeps no state between calls.
        dataSource = new ShoppingCartDataSourceImpl();
    }

    public void loadCart() {
        dataSource.loadCart(getContext(), new DataCallback<ShoppingCartResult>() {
            @Override
            public void onSuccess(ShoppingCartResult datum) {
                ShoppingCartView view = getView();
                if (view == null) return;
                // Reached only when the response carried data, since the data source drops empty
                // ones.
                view.showCartItems(datum.getData().getFruitList());
            }

            @Override
            public void onError(String errorMsg) {
                ShoppingCartView view = getView();
                if (view == null) return;
                view.showError(errorMsg);
            }
        });
    }

    public void deleteItem(String cartId) {
        dataSource.deleteCart(getContext(), cartId, new DataCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult datum) {
                ShoppingCartView view = getView();
                if (view == null) return;
            }

            @Override
            public void onError(String errorMsg) {
                ShoppingCartView view = getView();
                if (view == null) return;
                view.showError(errorMsg);
            }
        });
    }

}
