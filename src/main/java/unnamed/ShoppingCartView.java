/*
 * Display side for the cart: it receives the cart's fruit list to show, or an error message.
 */
package unnamed;

import com.talratra.fruit.main.shoppingcart.entity.ShoppingCartResult;

import java.util.List;

/**
 * des: 购物车展示类
 */

public interface ShoppingCartView {

    void showCartItems(List<ShoppingCartResult.DataBean.FruitListBean> data);

    void showError(String errorMsg);
}
