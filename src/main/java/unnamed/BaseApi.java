/*
 * Every async method builds a retrofit Call<String> from HttpUtil's api and hands it to send,
 * which registers it with HttpUtil while it runs and sends the parsed answer to exactly one
 * NetCallback method. request, get and fetch are the same GET; post and postRequest are the same
 * form POST. The sync methods bypass send: they run on the calling thread and are never
 * registered.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talratra.fruit.core.net.BaseResult;
import com.talratra.fruit.login.entity.UserBean;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends requests through HttpUtil's api. Every value goes out as a string, with the common params
 * of HttpUtil and the logged-in user's token in the header "token". The answer text is parsed
 * with Gson into the class the caller gives: status 1 reaches onSuccess, another status
 * onFailure with the server's msg, a transport fault onError with its message, and an answer
 * that cannot be parsed onError("json解析失败"). Callbacks arrive on the main thread.
 */
public class BaseApi {
    /**
     * Gson instances are thread-safe, so every instance, callback and sync call shares this one.
     */
    private static final Gson gson = new Gson();

    /**
     * GET, the params in the query string.
     */
    public void request(Context context, String url, Map<String, Object> params, NetCallback callback, Class clazz) {
        send(context, url, HttpUtil.getApi().getRequest(url, toParams(params), headers(context)), callback, clazz);
    }

    public void get(Context context, String url, Map<String, Object> params, NetCallback callback, Class clazz) {
        request(context, url, params, callback, clazz);
    }

    public void fetch(Context context, String url, Map<String, Object> params, NetCallback callback, Class clazz) {
        request(context, url, params, callback, clazz);
    }

    /**
     * POST, the params as form fields.
     */
    public void post(Context context, String url, Map<String, Object> params, NetCallback callback, Class clazz) {
        send(context, url, HttpUtil.getApi().postForm(url, toParams(params), headers(context)), callback, clazz);
    }

    public void postRequest(Context context, String url, Map<String, Object> params, NetCallback callback, Class clazz) {
        post(context, url, params, callback, clazz);
    }

    /**
     * POST of one file as the multipart part "file".
     */
    public void upload(Context context, String url, File file, NetCallback callback, Class clazz) {
        send(context, url, HttpUtil.getApi().postBody(url, filePart(file), headers(context)), callback, clazz);
    }

    /**
     * POST form, blocking: call it off the main thread. Returns the parsed answer whatever its
     * status, or null when no answer came or it could not be parsed.
     */
    public <T extends BaseResult> T requestSync(Context context, String url, Map<String, Object> params, Class<T> clazz) {
        try {
            // execute runs on the calling thread; body() is null for a non-2xx status, and
            // fromJson of null gives null.
            String body = HttpUtil.getApi().postForm(url, toParams(params), headers(context)).execute().body();
            return gson.fromJson(body, clazz);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    /**
     * Blocking multipart POST of one file as the part "file"; returns the answer text as it came
     * (null for an HTTP error status). Call it off the main thread.
     */
    public String uploadSync(Context context, String url, File file) throws IOException {
        return HttpUtil.getApi().postBody(url, filePart(file), headers(context)).execute().body();
    }

    /**
     * Registers the call with HttpUtil under the context and url while it runs, then parses the
     * answer as described on the class.
     */
    @SuppressWarnings("unchecked")
    void send(Context context, String url, Call<String> call, final NetCallback callback, final Class clazz) {
        // The key is the context's toString followed by the url, e.g. "Ctx@1f" and "u" give
        // "Ctx@1fu"; both outcomes remove it, so a finished call leaves the registry.
        final String requestKey = context.toString() + url;
        HttpUtil.addRequest(context, url, call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                HttpUtil.removeRequest(requestKey);
                // A non-2xx answer never reaches Gson; onError gets e.g. "HTTP 500 Internal Server
                // Error".
                if (!response.isSuccessful()) {
                    callback.onError("HTTP " + response.code() + " " + response.message());
                    return;
                }
                Object result;
                try {
                    // An empty or null body also makes fromJson return null, which is reported as
                    // the parse failure below.
                    result = gson.fromJson(response.body(), clazz);
                } catch (JsonParseException e) {
                    result = null;
                }
                if (result == null) {
                    callback.onError("json解析失败");
                } else if (result instanceof BaseResult && ((BaseResult) result).getStatus() != 1) {
                    callback.onFailure(((BaseResult) result).getMsg());
                } else {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                HttpUtil.removeRequest(requestKey);
                // t.getMessage() can be null, so onError may receive null.
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Each value as String.valueOf gives it; a null value stays null, which HttpUtil sends as "".
     */
    private static Map<String, String> toParams(Map<String, Object> params) {
        Map<String, String> values = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                // e.g. 1 becomes "1" and true becomes "true"; the null check keeps String.valueOf
                // from turning null into the text "null".
                values.put(entry.getKey(), value == null ? null : String.valueOf(value));
            }
        }
        return HttpUtil.applyCommonParams(values);
    }

    /**
     * The header "token" carries the logged-in user's token; there is none when nobody is logged
     * in.
     */
    private static Map<String, String> headers(Context context) {
        Map<String, String> headers = new HashMap<>();
        // The user is looked up on every request, so a login or logout applies from the next call.
        UserBean user = UserManager.getInstance().getUser(context);
        if (user != null) {
            headers.put("token", user.getToken());
        }
        return HttpUtil.applyHeaderParams(headers);
    }

    private static MultipartBody.Part filePart(File file) {
        return MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
    }
}
