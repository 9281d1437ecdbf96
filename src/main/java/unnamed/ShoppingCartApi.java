/*
 * Lazily created singleton that sends cart requests through BaseApi's post: list, add or change,
 * delete and count. Each method builds a parameter map, joins ApiConfig's base URL with a fixed v1
 * path, and hands the caller's NetCallback and parser class through unchanged.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * des: 购物车接口类
 */

public class ShoppingCartApi extends BaseApi {

    private static ShoppingCartApi instance;

    private ShoppingCartApi() {
    }

    /**
     * Double-checked lock on the class, so the instance is created inside it once.
     */
    public static ShoppingCartApi getInstance() {
        if (instance == null) {
            synchronized (ShoppingCartApi.class) {
                if (instance == null)
                    instance = new ShoppingCartApi();
            }
        }
        return instance;
    }

    /**
     * 获取购物车数据
     */
    public void getShoppingCartList(Context context, NetCallback netCallback, Class parser) {
        // The list and count requests send an empty parameter map.
        Map<String, Object> params = new HashMap<>();
        post(context, ApiConfig.getBaseUrl() + "v1/getShoppingCartList", params, netCallback, parser);
    }

    /**
     * 加入购物车
     */
    public void addToCart(Context context, String productId, String typeId, int buyNum, int action, NetCallback netCallback, Class parser) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("typeId", typeId);
        params.put("buyNum", buyNum);
        // ShoppingCartDataSourceImpl.changeCart passes 1 when adding and 2 otherwise, and buyNum
        // goes out as given.
        params.put("action", action);
        post(context, ApiConfig.getBaseUrl() + "v1/addShoppingCart", params, netCallback, parser);
    }

    /**
     * 删除购物车
     */
    public void deleteFromCart(Context context, String cartId, NetCallback netCallback, Class parser) {
        Map<String, Object> params = new HashMap<>();
        params.put("cartId", cartId);
        post(context, ApiConfig.getBaseUrl() + "v1/deleteShoppingCart", params, netCallback, parser);
    }

    /**
     * 获取购物车数量
     */
    public void getShoppingCartCount(Context context, NetCallback netCallback, Class parser) {
        Map<String, Object> params = new HashMap<>();
        post(context, ApiConfig.getBaseUrl() + "v1/getShoppingCartCount", params, netCallback, parser);
    }

}
