/*
 * Dispatch is BaseApi.send as before, but the caller's headers replace the token lookup and the
 * params are already strings. This request overloads rather than overrides BaseApi.request, so the
 * five-argument GET stays available.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * BaseApi for calls that bring their own headers (LoginApi: deviceId, registrationId and, for a
 * password reset, token). No token is added here.
 */
public class BaseApi2 extends BaseApi {

    /**
     * POST, the params as form fields and the headers as given; the answer is handled as in
     * BaseApi.
     */
    public void request(Context context, String url, Map<String, String> params, Map<String, String> headers,
                        NetCallback callback, Class clazz) {
        send(context, url, HttpUtil.getApi().postForm(url, HttpUtil.applyCommonParams(params),
                HttpUtil.applyHeaderParams(headers)), callback, clazz);
    }
}
