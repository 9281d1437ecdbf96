/*
 * Holds the Retrofit HttpApi and the parameter and header filters that requests share, built once
 * through the nested Builder. Builder takes the shared OkHttpClient from HttpClientFactory and
 * adds a scalars converter and an RxJava2 call adapter unless others were set. It stores the
 * result in static fields, and getApi and getInstance throw until build has run. applyCommonParams
 * and applyHeaderParams run the filters and blank null values, while requestMap records calls
 * under owner-plus-name keys for later removal.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.CheckResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpUtil {
    private static volatile HttpUtil instance;
    /**
     * Static but assigned by the constructor, so it holds the api of the most recent build.
     */
    private static volatile HttpApi api;
    private ParamsFilter paramsFilter;
    private HeaderFilter headerFilter;

    private Context context;
    /**
     * Shared by all callers; addRequest and removeRequest lock on the class and on this map before
     * touching it.
     */
    static Map<String, Call> requestMap = new HashMap<>();


    private HttpUtil(HttpApi api, Context context, ParamsFilter paramsFilter, HeaderFilter headerFilter) {
        this.api = api;
        this.context = context;
        this.paramsFilter = paramsFilter;
        this.headerFilter = headerFilter;
    }

    @CheckResult
    public static HttpApi getApi() {
        // instance is set only in Builder.build, so a null here means build has not yet run.
        if (instance == null) {
            throw new NullPointerException("HttpUtil has not be initialized");
        }
        return api;
    }

    @CheckResult
    public static HttpUtil getInstance() {
        if (instance == null) {
            throw new NullPointerException("HttpUtil has not be initialized");
        }
        return instance;
    }

    @CheckResult
    public static Map<String, String> applyCommonParams(Map<String, String> rawMap) {
        // Works on the caller's map in place when one is given, and null input starts from an
        // empty HashMap. It needs build to have run, since it reads the singleton's filter.
        Map<String, String> temp = rawMap;
        if (temp == null) temp = new HashMap<>();
        if (instance.paramsFilter != null) temp = instance.paramsFilter.filter(temp);
        // Retrofit's @QueryMap, @FieldMap and @HeaderMap reject null values, so each null becomes
        // an empty string: {page=1, token=null} leaves as {page=1, token=""}. Replacing the value
        // of an existing key does not change the map's structure during iteration.
        for (Map.Entry<String, String> entry : temp.entrySet()) {
            if (entry.getValue() == null) temp.put(entry.getKey(), "");
        }
        return temp;
    }

    public static Map<String, String> applyHeaderParams(Map<String, String> rawMap) {
        Map<String, String> temp = rawMap;
        if (temp == null) temp = new HashMap<>();
        // Same steps as applyCommonParams but with the header filter, giving a map fit for
        // HttpApi's @HeaderMap.
        if (instance.headerFilter != null) temp = instance.headerFilter.filter(temp);
        for (Map.Entry<String, String> entry : temp.entrySet()) {
            if (entry.getValue() == null) temp.put(entry.getKey(), "");
        }
        return temp;
    }

    @CheckResult
    public static boolean isEmpty(String str) {
        // The literal text "null" counts as empty too, so a value built by concatenating a null
        // reference is treated like a missing one.
        return str == null || "null".equals(str) || "".equals(str);
    }

    public static synchronized void addRequest(Object owner, String requestName, Call call) {
        if (owner == null) return;
        synchronized (requestMap) {
            // Keys join owner.toString() and requestName without a separator, so an owner printing
            // as Page@1f with name list gives Page@1flist. The same pair again replaces the stored
            // call, and a null owner stores nothing.
            requestMap.put(owner.toString() + requestName, call);
        }
    }

    /**
     * Removes at most one entry: the first key that contains requestKey, or requestKey itself as
     * the key when none does.
     */
    public static synchronized void removeRequest(String requestKey) {
        synchronized (requestMap) {
            // When several keys contain requestKey, HashMap iteration order decides which one is
            // removed.
            for (String key : requestMap.keySet()) {
                if (key.contains(requestKey)) {
                    requestKey = key;
                    break;
                }
            }
            requestMap.remove(requestKey);
        }
    }


    public static class Builder {
        private ParamsFilter paramsFilter;
        private HeaderFilter headerFilter;
        private Context context;
        private String baseUrl;
        private List<String> excludedKeys = new ArrayList<>();
        private List<Converter.Factory> converterFactories = new ArrayList<>();
        private List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        OkHttpClient client;

        public Builder(Context context, String baseUrl) {
            // Keeps the application context, not the one passed in, so an Activity given here is
            // not held by the static client or cache.
            this.context = context.getApplicationContext();
            this.baseUrl = baseUrl;
            // Creates or reuses the shared client now; if one already exists, this baseUrl does
            // not reach its UrlPrefixInterceptor.
            this.client = HttpClientFactory.getHttpClient(this.context, baseUrl);
        }

        public Builder setParamsFilter(ParamsFilter paramsFilter) {
            this.paramsFilter = paramsFilter;
            return this;
        }


        public HttpUtil build() {
            // Defaults apply only when the lists are empty: responses become plain Strings, and
            // calls can be adapted to RxJava2 types.
            if (converterFactories.size() == 0) {
                converterFactories.add(ScalarsConverterFactory.create());
            }
            if (callAdapterFactories.size() == 0) {
                callAdapterFactories.add(RxJava2CallAdapterFactory.create());
            }
            Retrofit.Builder builder = new Retrofit.Builder();
            for (Converter.Factory factory : converterFactories) {
                builder.addConverterFactory(factory);
            }
            for (CallAdapter.Factory factory : callAdapterFactories) {
                builder.addCallAdapterFactory(factory);
            }

            // Retrofit needs a base URL ending in a slash, so one is appended; a baseUrl of
            // host/v2 becomes host/v2/.
            HttpApi api = builder
                    .baseUrl(baseUrl + "/")
                    .client(client)
                    .build()
                    .create(HttpApi.class);
            // Each build replaces the singleton and its api, so getInstance and getApi return the
            // newest ones.
            instance = new HttpUtil(api, context, paramsFilter, headerFilter);
            return instance;
        }
    }
}
