/*
 * Retrofit service interface with three generic calls: a GET with a query map, a form-encoded POST
 * with a field map, and a multipart POST with one part. Each call takes its target via @Url, which
 * is resolved against the base URL set in HttpUtil.Builder. Each also takes a per-call header map
 * and yields the body as a String under HttpUtil's default scalars converter.
 */
package unnamed;

import java.util.Map;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HttpApi {

    @GET
    Call<String> getRequest(@Url String url,
                              @QueryMap Map<String, String> paramsMap,
                              @HeaderMap Map<String, String> headers);

    @POST
    @FormUrlEncoded
    Call<String> postForm(@Url String url,
                            @FieldMap Map<String, String> paramsMap,
                            @HeaderMap Map<String, String> headers);

    @POST
    @Multipart
    Call<String> postBody(@Url String url,
                             @Part MultipartBody.Part body,
                             @HeaderMap Map<String, String> headers);
}
