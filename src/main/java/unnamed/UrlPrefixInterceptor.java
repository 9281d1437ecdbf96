/*
 * Rewrites requests marked with a non-empty DOWNLOAD header by deleting the prefix from the URL,
 * and passes all other requests on unchanged. HttpClientFactory gives it the base URL as prefix.
 */
package unnamed;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @des 修改URL前缀
 */
public class UrlPrefixInterceptor implements Interceptor {
    String prefix;

    public UrlPrefixInterceptor(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String needDown = request.header("DOWNLOAD");
        if (HttpUtil.isEmpty(needDown)) {
            return chain.proceed(request);
        }
        // 对需要下载的文件的地址进行处理
        String url = request.url().toString();
        // String.replace drops every occurrence, and the remainder must parse as a URL, or
        // Request.Builder throws.
        url = url.replace(prefix, "");
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
