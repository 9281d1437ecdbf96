package unnamed;

import android.content.Context;
import okhttp3.Cache;

public class HttpCacheFactory {
    Context context;

    public HttpCacheFactory(Context context){
        this.context = context;
    }

    // 50 MB cache in the app's cache directory
    public Cache createCache(){
        // 52428800 = 50 × 1024 × 1024 bytes.
        return new Cache(context.getCacheDir(), 52428800L);
    }
}
