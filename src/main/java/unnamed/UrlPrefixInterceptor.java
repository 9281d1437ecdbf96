package unnamed;

import java.io.IOException;

/**
 * @des 修改URL前缀
 */
public class UrlPrefixInterceptor implements abq {
    String prefix;

    public UrlPrefixInterceptor(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public aby a(abq.a chain) throws IOException {
        abw request = chain.a();
        String needDown = request.a("DOWNLOAD");
        // Requests without a DOWNLOAD header pass through unchanged. Only download requests are
        // rebuilt.
        if (HttpUtil.isEmpty(needDown)) {
            return chain.a(request);
        }
        // 对需要下载的文件的地址进行处理
        String url = request.a().toString();
        url.replace(prefix, "");
        return chain.a(request.e().a(url).a());
    }
}
