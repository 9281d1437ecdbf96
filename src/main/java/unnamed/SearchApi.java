/*
 * Singleton client for the two search endpoints. getSearchKey fetches hot keywords without
 * parameters, and searchProducts sends a keyword and page number. Both hand the caller's callback
 * and result class to the inherited request.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SearchApi extends BaseApi {

    private static SearchApi instance;

    private SearchApi() {

    }

    public static SearchApi getInstance() {
        if (instance == null) {
            synchronized (SearchApi.class) {
                if (instance == null) {
                    instance = new SearchApi();
                }
            }
        }
        return instance;
    }

    /**
     * 查询  搜索热词
     */
    public void getSearchKey(Context context, NetCallback netCallback, Class clz) {
        // No parameters are built for this endpoint, so request receives null.
        Map<String, Object> params = null;
        String url = ApiConfig.getBaseUrl() + "v1/getSearchKey";
        request(context, url, params, netCallback, clz);
    }

    /**
     * 查询 搜索结果
     */
    public void searchProducts(Context context, String keyword, int page, NetCallback netCallback, Class clz) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        // The page number is sent exactly as given; SearchRepositoryImpl counts its pages from 1.
        params.put("page", page);
        String url = ApiConfig.getBaseUrl() + "v1/getSearchResult";
        request(context, url, params, netCallback, clz);
    }

}
