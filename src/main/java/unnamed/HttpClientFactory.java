package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class HttpClientFactory {
    /**
     * Built once per process. Later calls ignore their context and baseUrl.
     */
    static abt client;

    /**
     * The first caller's baseUrl fixes the prefix handed to UrlPrefixInterceptor for all requests.
     */
    public static abt getHttpClient(Context context, String baseUrl) {
        if (client == null) {
            synchronized (HttpClientFactory.class) {
                if (client == null) {
                    client = new abt.a()
                            .a(new UrlPrefixInterceptor(baseUrl))
                            .b(new CacheTimeInterceptor())
                            .a(new HttpCacheFactory(context).createCache())
                            .a(true)
                            .a(5, TimeUnit.SECONDS)
                            .b(8, TimeUnit.SECONDS)
                            .c(8, TimeUnit.SECONDS).a();
                }
            }
        }
        return client;
    }
}
