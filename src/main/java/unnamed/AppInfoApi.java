/*
 * Singleton client for the app information endpoint: getAppInfo sends the device serial number
 * with a type of 1 and hands the caller's callback on to the inherited request.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.user.entity.APPInfoResult;

import java.util.HashMap;
import java.util.Map;

public class AppInfoApi extends BaseApi {

    private static AppInfoApi instance;

    private AppInfoApi() {

    }

    public static AppInfoApi getInstance() {
            if (instance == null) {
                synchronized (LoginApi.class) {
                    if (instance == null) {
                        instance = new AppInfoApi();
                    }
                }
            }
            return instance;
        }

    public void getAppInfo(Context context, NetCallback<APPInfoResult> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("deviceId", DeviceInfo.getSerialNumber());
        params.put("type", 1);
        String url = ApiConfig.getBaseUrl() + "v1/getAPPInfo";
        // The result class goes along with the callback so the inherited request can deliver an
        // APPInfoResult.
        request(context, url, params, callback, APPInfoResult.class);
    }
}
