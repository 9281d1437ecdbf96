/*
 * Lazily created singleton that requests the presell list through BaseApi's get, passing page,
 * pageSize and a parser class for the response.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * @des 預購的Api
 */

public class PresellApi extends BaseApi {

    private static PresellApi instance;

    private PresellApi() { }

    public static PresellApi getInstance() {
        if (instance == null) {
            synchronized (PresellApi.class) {
                if (instance == null) {
                    instance = new PresellApi();
                }
            }
        }
        return instance;
    }

    public void getPresellList(Context context, int page, int pageSize, NetCallback netCallback, Class parser) {
        Map<String, Object> params = new HashMap<>();
        // Pages count from 1: PreOrderDataSourceImpl starts at 1, and its refresh asks for page 1.
        params.put("page", page);
        params.put("pageSize", pageSize);
        get(context, ApiConfig.getBaseUrl() + "v1/getPresellList", params, netCallback, parser);
    }


}
