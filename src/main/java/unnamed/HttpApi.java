package unnamed;

import java.util.Map;

/**
 * All three return the response as a string. The full url and the headers are passed on every
 * call.
 */
public interface HttpApi {

    @ahr
    agm<String> getRequest(@aij String url,
                              @aig Map<String, String> paramsMap,
                              @ahv Map<String, String> headers);

    @aia
    @ahq
    agm<String> postForm(@aij String url,
                            @ahp Map<String, String> paramsMap,
                            @ahv Map<String, String> headers);

    @aia
    @ahx
    agm<String> postBody(@aij String url,
                             @aic abs.b body,
                             @ahv Map<String, String> headers);
}
