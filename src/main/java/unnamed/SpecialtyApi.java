/*
 * Singleton client for the product list endpoint, sending kindId, typeId and a page number.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpecialtyApi extends BaseApi {

    private static SpecialtyApi instance;

    private SpecialtyApi() {

    }

    public static SpecialtyApi getInstance() {
        if (instance == null) {
            synchronized (SpecialtyApi.class) {
                if (instance == null) {
                    instance = new SpecialtyApi();
                }
            }
        }
        return instance;
    }

    /**
     * 查询  水果分类列表
     */
    public void fetchProducts(Context context, int kindId, int typeId, int page, NetCallback netCallback, Class clz) {
        Map<String, Object> params = new HashMap<>();
        params.put("kindId", kindId);
        params.put("page", page);
        params.put("typeId", typeId);
        String url = ApiConfig.getBaseUrl() + "v1/getProductList";
        // Uses the inherited fetch, whereas the other clients in this package call request.
        fetch(context, url, params, netCallback, clz);
    }

}
