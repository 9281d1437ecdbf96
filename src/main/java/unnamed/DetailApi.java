/*
 * Builds the detail and comment-list requests. Each puts its arguments into a parameter map, joins
 * the base URL with an endpoint path, and passes both, with the expected result class, to request.
 * Callers reach it only through getInstance.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.detail.entity.CommentListResult;
import com.talratra.fruit.detail.entity.ProductDetailResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情页接口
 */

public class DetailApi extends BaseApi {
    private static DetailApi instance;

    private DetailApi() {

    }

    /**
     * Creates the instance on the first call and returns the same object afterwards. The second
     * null check inside the lock covers a thread that waited while another thread created the
     * instance.
     */
    public static DetailApi getInstance() {
        if (instance == null) {
            synchronized (DetailApi.class) {
                if (instance == null) {
                    instance = new DetailApi();
                }
            }
        }
        return instance;
    }

    /**
     * 根据商品ID获取商品详情
     *
     * @param context
     * @param productId
     * @param callback
     */
    public void getProductDetail(Context context, String productId, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);

        String url = ApiConfig.getBaseUrl() + "v1/getProductDetail";
        request(context, url, params, callback, ProductDetailResult.class);
    }

    /**
     * 根据商品ID获取评论列表
     *
     * @param context
     * @param productId
     * @param page
     * @param callback
     */
    public void getCommentList(Context context, String productId, int page, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        // The page number comes from the caller; DetailDataSourceImpl counts pages from 1.
        params.put("page", page);
        String url = ApiConfig.getBaseUrl() + "v1/getCommentList";
        request(context, url, params, callback, CommentListResult.class);
    }
}
