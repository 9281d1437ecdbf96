/*
 * Builds the request parameters for the order, payment, refund, review and shipping-fee endpoints
 * and hands them to the inherited BaseApi helpers. Each URL is ApiConfig.getBaseUrl() plus a
 * "v1/..." path. Each method only decides which keys are sent and whether request or postRequest
 * carries them; the ResponseCallback and result class pass straight through, so parsing and
 * delivery happen in BaseApi. The listing, delete, create and shipping-fee calls use request, and
 * the payment, refund, receipt, statistics, detail and cancel calls use postRequest. submitComment
 * alone goes through requestSync and returns its parsed result instead of taking a callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.talratra.fruit.core.net.BaseResult;

import java.util.HashMap;
import java.util.Map;

public class OrderApi extends BaseApi {

    /**
     * Covers two kinds of order: a cart checkout sends shoppingCartIds, and a single-product
     * purchase sends standardId with num. num is put only inside the standardId branch, so a cart
     * order never sends it. If both ids are non-empty, both are sent.
     */
    public void createOrder(Context context, String shoppingCartIds, String standardId, final String addressId,
                            int num, String remark, String totalTradeAmount, ResponseCallback callback, Class clazz) {

        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(shoppingCartIds)) {
            params.put("shoppingCartIds", shoppingCartIds);
        }
        if (!TextUtils.isEmpty(standardId)) {
            params.put("standarId", standardId);
            params.put("num", num);
        }
        // TextUtils.isEmpty is true for both null and "", so either one leaves the remark key out
        // entirely.
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        // addressId and totalTradeAmount are put unconditionally, so a null value is still placed
        // in the map under its key.
        params.put("addressId", addressId);
        params.put("totalTradeAmount", totalTradeAmount);

        String api = ApiConfig.getBaseUrl() + "v1/createOrder";
        request(context, api, params, callback, clazz);
    }

    /**
     * The caller chooses the page. OrderRepositoryImpl passes its nextPage counter when loading
     * more, or 1 when reloading.
     */
    public void getOrderList(Context context, int status, int nextPage, ResponseCallback callback, Class clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("page", nextPage);
        String api = ApiConfig.getBaseUrl() + "v1/getOrderList";
        request(context, api, params, callback, clazz);
    }

    public void deleteOrder(Context context, String orderInfoId, ResponseCallback callback, Class clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderInfoId);
        String api = ApiConfig.getBaseUrl() + "v1/deleteOrder";
        request(context, api, params, callback, clazz);
    }

    public void getPresellList(Context context, int nextPage, ResponseCallback callback, Class clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", nextPage);
        String api = ApiConfig.getBaseUrl() + "v1/getMyPresellList";
        request(context, api, params, callback, clazz);
    }

    /**
     * isDetail only picks the key the id travels under: orderDetailInfoId when true, orderInfoId
     * when false. The endpoint depends on payType alone.
     */
    public void requestPay(Context context, String id, int payType, boolean isDetail, ResponseCallback callback, Class clazz) {
        Map<String, Object> params = new HashMap<>();
        if (isDetail)
            params.put("orderDetailInfoId", id);
        else
            params.put("orderInfoId", id);

        // Only payType 2 (wxpay path) and 3 (alipay path) send anything. For any other value no
        // request is made, so the callback is never invoked.
        if (payType == 2) {
            String api = ApiConfig.getBaseUrl() + "v1/wxpay/appPay";
            postRequest(context, api, params, callback, clazz);
        } else if (payType == 3) {
            String api = ApiConfig.getBaseUrl() + "v1/alipay/appPay";
            postRequest(context, api, params, callback, clazz);
        }
    }

    /**
     * Uses the same isDetail key choice as requestPay but has its own endpoint, and the caller
     * supplies a different result class.
     */
    public void requestUnionPay(Context context, String id, boolean isDetail, ResponseCallback callback, Class clazz) {

        Map<String, Object> params = new HashMap<>();
        if (isDetail)
            params.put("orderDetailInfoId", id);
        else
            params.put("orderInfoId", id);

        String api = ApiConfig.getBaseUrl() + "v1/unionpay/appConsume";
        postRequest(context, api, params, callback, clazz);
    }

    /**
     * A balance-payment order is always keyed by the detail id, with no isDetail switch.
     */
    public void createBalancePaymentOrder(Context context, String orderDetailinfoId, ResponseCallback callback, Class clazz) {

        Map<String, Object> params = new HashMap<>();
        params.put("orderDetailInfoId", orderDetailinfoId);

        String api = ApiConfig.getBaseUrl() + "v1/createBalancePaymentOrder";
        postRequest(context, api, params, callback, clazz);
    }

    /**
     * orderDetailId is always sent. returnRemark is added only when it is non-empty, so the server
     * gets no key at all for a blank remark.
     */
    public void applyRefund(Context context, String orderDetailId,
                            String returnRemark, ResponseCallback callback, Class clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderDetailId", orderDetailId);
        if (!TextUtils.isEmpty(returnRemark))
            params.put("returnRemark", returnRemark);

        String api = ApiConfig.getBaseUrl() + "v1/applyRefundApp";
        postRequest(context, api, params, callback, clazz);
    }

    public void confirmReceiveProduct(Context context, String orderDetailId,
                                      ResponseCallback callback, Class clazz) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderDetailId", orderDetailId);

        String api = ApiConfig.getBaseUrl() + "v1/confirmReceiveProduct";
        postRequest(context, api, params, callback, clazz);
    }

    /**
     * date is put even when null, and page comes from the caller; OrderRepositoryImpl always
     * passes 1.
     */
    public void getOrderStatistics(Context context, int page,
                                   String date, ResponseCallback callback, Class clazz){

        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("date", date);

        String api = ApiConfig.getBaseUrl() + "v1/getOrderStatistics";
        postRequest(context, api, params, callback, clazz);
    }

    public void getOrderDetail(Context context, String orderId,
                                   ResponseCallback callback, Class clazz){

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        String api = ApiConfig.getBaseUrl() + "v1/orderDetail";
        postRequest(context, api, params, callback, clazz);
    }

    public void cancelOrder(Context context, String orderId,
                               ResponseCallback callback, Class clazz){

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        String api = ApiConfig.getBaseUrl() + "v1/cancelOrder";
        postRequest(context, api, params, callback, clazz);
    }

    /**
     * Returns the parsed result of requestSync directly, so the caller waits for the answer on its
     * own thread instead of getting a callback. star goes out under the key "review" and imgUrls
     * as one string under "images".
     */
    public <T extends BaseResult> T submitComment(Context context, String orderDetailId, String content,
                                      String imgUrls, int star, Class<T> clazz){

        Map<String, Object> params = new HashMap<>();
        params.put("orderDetailId", orderDetailId);
        params.put("content", content);
        params.put("images", imgUrls);
        params.put("review", star);

        String api = ApiConfig.getBaseUrl() + "v1/comment";
        return requestSync(context, api, params, clazz);
    }

    /**
     * types and counts are each sent as one string, in whatever form the caller built them. The
     * fee request goes through request, not postRequest.
     */
    public void getExpressFee(Context context, String addressId, String types, String counts, ResponseCallback callback, Class clazz) {

        Map<String, Object> params = new HashMap<>();
        params.put("addressId", addressId);
        params.put("types", types);
        params.put("counts", counts);

        String api = ApiConfig.getBaseUrl() + "v1/getExpressFee";
        request(context, api, params, callback, clazz);
    }
}
