/*
 * Lazily builds one OkHttpClient for the whole process, using double-checked locking on the class.
 * The first call's context and baseUrl configure it, and later calls return the same client and
 * ignore their arguments. The client strips the base-URL prefix from requests marked for download,
 * rewrites cache headers from Cache-Time, and caches responses on disk through HttpCacheFactory.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

public class HttpClientFactory {
    static OkHttpClient client;

    public static OkHttpClient getHttpClient(Context context, String baseUrl) {
        if (client == null) {
            synchronized (HttpClientFactory.class) {
                if (client == null) {
                    // UrlPrefixInterceptor runs as an application interceptor, before the cache
                    // sees the request. CacheTimeInterceptor runs as a network interceptor, so its
                    // headers reach the cache. Connecting times out after 5 seconds, and reads and
                    // writes after 8.
                    client = new OkHttpClient.Builder()
                            .addInterceptor(new UrlPrefixInterceptor(baseUrl))
                            .addNetworkInterceptor(new CacheTimeInterceptor())
                            .cache(new HttpCacheFactory(context).createCache())
                            .retryOnConnectionFailure(true)
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(8, TimeUnit.SECONDS)
                            .writeTimeout(8, TimeUnit.SECONDS).build();
                }
            }
        }
        return client;
    }
}
