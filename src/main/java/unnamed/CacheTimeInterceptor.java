package unnamed;

import java.io.IOException;

/**
 * @des 在Header里面设置Cache-Time 可以实现缓存
 */
public class CacheTimeInterceptor implements abq {
    @Override
    public aby a(abq.a chain) throws IOException {
        abw request = chain.a();
        // 添加缓存控制
        aby response = chain.a(request);
        // Only requests carrying a Cache-Time header get their response rewritten. The text "null"
        // counts as absent.
        String cacheTime = request.a("Cache-Time");
        if (!HttpUtil.isEmpty(cacheTime)) {
            return response.i().b("Pragma").b("Cache-Control")
                    .a("Cache-Control", "max-age=" + cacheTime).a();
        } else {
            return response;
        }
    }
}
