/*
 * Builds home-screen requests. Each method puts its query values in a map, joins ApiConfig's base
 * URL with a path, and hands everything, with the callback and the response class, to the
 * inherited request method.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class HomeApi extends BaseApi {
    private static HomeApi instance;

    private HomeApi() {

    }

    /**
     * Lazily creates the single instance with double-checked locking.
     */
    public static HomeApi getInstance() {
        if (instance == null) {
            synchronized (HomeApi.class) {
                if (instance == null) {
                    instance = new HomeApi();
                }
            }
        }
        return instance;
    }

    public void getHomeList(Context context, int page, int pageSize, NetCallback callback, Class clazz) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", page);
        paramsMap.put("pageSize", pageSize);
        request(context, ApiConfig.getBaseUrl() + "v1/getHomeList", paramsMap, callback, clazz);
    }

    /**
     * Sends only the page number, with no page size.
     */
    public void getActivityList(Context context, int page, NetCallback callback, Class clazz) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", page);
        request(context, ApiConfig.getBaseUrl() + "v1/getActivityList", paramsMap, callback, clazz);
    }
}
