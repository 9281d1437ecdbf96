package unnamed;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @des 在Header里面设置Cache-Time 可以实现缓存
 */
public class CacheTimeInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // 添加缓存控制
        Response response = chain.proceed(request);
        String cacheTime = request.header("Cache-Time");
        // HttpUtil.isEmpty also counts the text "null" as empty. A Cache-Time of 60 yields
        // Cache-Control: max-age=60, with the value copied as given.
        if (!HttpUtil.isEmpty(cacheTime)) {
            return response.newBuilder().removeHeader("Pragma").removeHeader("Cache-Control")
                    .header("Cache-Control", "max-age=" + cacheTime).build();
        } else {
            return response;
        }
    }
}
