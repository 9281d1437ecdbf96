/*
 * Implements OrderRepository on top of OrderApi. Each method forwards its arguments to one
 * OrderApi call and adapts the returned ResponseCallback to the caller's ResultCallback. Both
 * onFailure and onError become onError, and nothing is delivered when the caller passed null. The
 * list methods add paging: loading, nextPage and totalPages gate the requests and count pages,
 * while orders and presellOrders gather every page fetched. These paging fields are shared by the
 * order and presell lists and are not tied to a status, so one instance pages one list at a time,
 * and a reload resets the count before another list or status is paged.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.core.net.BaseResult;
import com.talratra.fruit.main.home.entity.ExpressFeeResult;
import com.talratra.fruit.order.entity.CreateBalancePaymentOrderEntity;
import com.talratra.fruit.order.entity.DetailEntity;
import com.talratra.fruit.order.entity.MyOrderEntity;
import com.talratra.fruit.order.entity.MyPresellListEntitity;
import com.talratra.fruit.order.entity.OrderEntity;
import com.talratra.fruit.order.entity.PayInfoEntity;
import com.talratra.fruit.order.entity.StatisticsEntity;
import com.talratra.fruit.order.entity.UUPayInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderRepositoryImpl extends OrderRepository {

    /**
     * Set true before any list request and cleared in every outcome of it. While it is true, all
     * four list methods return at once without calling back, so at most one list request is in
     * flight.
     */
    private boolean loading;

    /**
     * The page the next load will request. It starts at 1, goes up by one after each successful
     * load, and is set to 2 after a successful reload.
     */
    private int nextPage = 1;

    /**
     * The page count from the latest list reply. Starting at 1 lets the first load through, since
     * 1 > 1 is false. If a reply says 3, loads fetch pages 1, 2 and 3, and then nextPage 4 > 3
     * stops them.
     */
    private int totalPages = 1;

    /**
     * Rows from every order page fetched so far. loadOrders sets this list into each reply, so the
     * caller gets the whole list rather than just the latest page.
     */
    private List<MyOrderEntity.DataBean.OrderListBean> orders = new ArrayList<>();

    /**
     * The presell counterpart of orders, filled the same way by the presell load and reload.
     */
    private List<MyPresellListEntitity.DataBean.OrderListBean> presellOrders = new ArrayList<>();

    private OrderApi api = new OrderApi();

    @Override
    public void createOrder(Context context, String shoppingCartIds, String standardId, String addressId,
                            int num, String remark, String totalTradeAmount, final ResultCallback<OrderEntity> callback) {

        // Plain forwarding that does not check loading, so an order can be created while a list
        // request is still running.
        api.createOrder(context, shoppingCartIds, standardId, addressId, num, remark,
                totalTradeAmount, new ResponseCallback<OrderEntity>() {
                    @Override
                    public void onSuccess(OrderEntity orderEntity) {
                        if (callback != null)
                            callback.onSuccess(orderEntity);
                    }

                    @Override
                    public void onFailure(String errCode) {
                        if (callback != null)
                            callback.onError(errCode);
                    }

                    @Override
                    public void onError(String errCode) {
                        if (callback != null)
                            callback.onError(errCode);
                    }
                }, OrderEntity.class);
    }

    @Override
    public void loadOrders(Context context, int status, final ResultCallback<MyOrderEntity> callback) {
        // When no pages are left or a request is already running, this returns without any
        // callback, so a caller waiting for onSuccess or onError hears nothing. Example:
        // totalPages 2 and nextPage 3 returns here.
        if (nextPage > totalPages || loading)
            return;
        // Set before the request goes out, so a second call made before the reply arrives stops at
        // the guard above.
        loading = true;
        api.getOrderList(context, status, nextPage, new ResponseCallback<MyOrderEntity>() {
            @Override
            public void onSuccess(MyOrderEntity myOrderEntity) {
                loading = false;
                // The counter moves only on success, so after a failure the next load asks for the
                // same page again.
                nextPage++;
                orders.addAll(myOrderEntity.getData().getOrderList());
                // Replaces the reply's single page with everything gathered so far. With pages of
                // 10 rows, the third reply carries 30.
                myOrderEntity.getData().setOrderList(orders);
                // Taken fresh from each reply, so if the server changes its page count, the guard
                // uses the new value on the next call.
                totalPages = myOrderEntity.getData().getTotalPage();
                if (callback != null)
                    callback.onSuccess(myOrderEntity);
            }

            @Override
            public void onFailure(String errCode) {
                // Every outcome clears loading; if one path did not, all later list calls would
                // stop at the guards.
                loading = false;
                if (callback != null)
                    callback.onError(errCode);
            }

            @Override
            public void onError(String errCode) {
                loading = false;
                if (callback != null)
                    callback.onError(errCode);
            }
        }, MyOrderEntity.class);
    }

    @Override
    public void reloadOrders(Context context, int status, final ResultCallback<MyOrderEntity> callback) {

        // A load already in flight, even a next-page load, makes the reload return without a
        // callback.
        if (loading) {
            return;
        }
        loading = true;

        // Page one is asked for, while nextPage keeps its place until it arrives, so a failed
        // reload leaves the next load going on from the pages already held.
        api.getOrderList(context, status, 1, new ResponseCallback<MyOrderEntity>() {
            @Override
            public void onSuccess(MyOrderEntity myOrderEntity) {
                loading = false;
                // Page one is now held, so the next load must ask for page 2.
                nextPage = 2; //重置页数
                // The list is cleared before the new rows go in, so stale pages are dropped. The
                // reply keeps its own list, which already holds just page one.
                orders.clear();
                orders.addAll(myOrderEntity.getData().getOrderList());
                // Refreshing totalPages here re-opens paging after an earlier load had run past
                // the last page.
                totalPages = myOrderEntity.getData().getTotalPage();
                if (callback != null)
                    callback.onSuccess(myOrderEntity);
            }

            @Override
            public void onFailure(String errCode) {
                loading = false;
                if (callback != null)
                    callback.onError(errCode);
            }

            @Override
            public void onError(String errCode) {
                loading = false;
                if (callback != null)
                    callback.onError(errCode);
            }
        }, MyOrderEntity.class);
    }

    @Override
    public void deleteOrder(Context context, String orderInfoId, final ResultCallback<BaseResult> callback) {
        api.deleteOrder(context, orderInfoId, new ResponseCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                if (callback != null)
                    callback.onSuccess(baseResult);
            }

            @Override
            public void onFailure(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }

            @Override
            public void onError(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }
        }, BaseResult.class);
    }

    /**
     * Same gate and counting as loadOrders, but it shares nextPage, totalPages and loading with
     * the order list, and it sends no status.
     */
    @Override
    public void loadPresellList(Context context, final ResultCallback<MyPresellListEntitity> callback) {
        if (nextPage > totalPages || loading)
            return;
        loading = true;
        api.getPresellList(context, nextPage, new ResponseCallback<MyPresellListEntitity>() {
            @Override
            public void onSuccess(MyPresellListEntitity myPresellListEntitity) {
                loading = false;
                nextPage++;
                // Appends the page to presellOrders, and the next line gives the reply the whole
                // list, as loadOrders does.
                presellOrders.addAll(myPresellListEntitity.getData().getOrderList());
                myPresellListEntitity.getData().setOrderList(presellOrders);
                totalPages = myPresellListEntitity.getData().getTotalPage();
                if (callback != null)
                    callback.onSuccess(myPresellListEntitity);
            }

            @Override
            public void onFailure(String errCode) {
                loading = false;
                if (callback != null)
                    callback.onError(errCode);
            }

            @Override
            public void onError(String errCode) {
                loading = false;
                if (callback != null)
                    callback.onError(errCode);
            }
        }, MyPresellListEntitity.class);
    }

    @Override
    public void reloadPresellList(Context context, final ResultCallback<MyPresellListEntitity> callback) {

        if (loading) {
            return;
        }
        loading = true;

        // As in reloadOrders, nextPage moves back only once page one has arrived.
        api.getPresellList(context, 1, new ResponseCallback<MyPresellListEntitity>() {
            @Override
            public void onSuccess(MyPresellListEntitity myPresellListEntitity) {
                loading = false;
                // Page one is now held, so the next presell load asks for page 2.
                nextPage = 2; //重置页数
                // The list is cleared before adding so it holds page one only, and the reply keeps
                // its own page-one list.
                presellOrders.clear();
                presellOrders.addAll(myPresellListEntitity.getData().getOrderList());
                totalPages = myPresellListEntitity.getData().getTotalPage();
                if (callback != null)
                    callback.onSuccess(myPresellListEntitity);
            }

            @Override
            public void onFailure(String errCode) {
                loading = false;
                if (callback != null)
                    callback.onError(errCode);
            }

            @Override
            public void onError(String errCode) {
                loading = false;
                if (callback != null)
                    callback.onError(errCode);
            }
        }, MyPresellListEntitity.class);
    }

    @Override
    public void requestPay(Context context, final String id, final int payType, boolean isDetail, final ResultCallback<PayInfoEntity> callback) {
        // Forwards isDetail unchanged. A payType other than 2 or 3 sends no request in OrderApi,
        // so this callback is then never called.
        api.requestPay(context, id, payType, isDetail, new ResponseCallback<PayInfoEntity>() {
            @Override
            public void onSuccess(PayInfoEntity payInfoEntity) {
                if (callback != null)
                    callback.onSuccess(payInfoEntity);
            }

            @Override
            public void onFailure(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }

            @Override
            public void onError(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }
        }, PayInfoEntity.class);
    }

    @Override
    public void requestUnionPay(Context context, final String id, boolean isDetail, final ResultCallback<UUPayInfoEntity> callback) {
        api.requestUnionPay(context, id, isDetail, new ResponseCallback<UUPayInfoEntity>() {
            @Override
            public void onSuccess(UUPayInfoEntity uuPayInfoEntity) {
                if (callback != null)
                    callback.onSuccess(uuPayInfoEntity);
            }

            @Override
            public void onFailure(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }

            @Override
            public void onError(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }
        }, UUPayInfoEntity.class);
    }

    @Override
    public void createBalancePayment(Context context, String orderDetailinfoId, final ResultCallback<CreateBalancePaymentOrderEntity> callback) {
        // Forwards the detail id only, and each of the three outcomes reaches the caller's
        // callback.
        api.createBalancePaymentOrder(context, orderDetailinfoId, new ResponseCallback<CreateBalancePaymentOrderEntity>() {
            @Override
            public void onSuccess(CreateBalancePaymentOrderEntity balancePaymentOrder) {
                if (callback != null)
                    callback.onSuccess(balancePaymentOrder);
            }

            @Override
            public void onFailure(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }

            @Override
            public void onError(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }
        }, CreateBalancePaymentOrderEntity.class);
    }

    @Override
    public void applyRefund(Context context, String orderDetailId,
                            String returnRemark, final ResultCallback<BaseResult> callback) {
        // A blank returnRemark is dropped by OrderApi, so the refund is sent without a remark key.
        api.applyRefund(context, orderDetailId, returnRemark, new ResponseCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                if (callback != null)
                    callback.onSuccess(baseResult);
            }

            @Override
            public void onFailure(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }

            @Override
            public void onError(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }
        }, BaseResult.class);
    }

    @Override
    public void confirmReceipt(Context context, String orderDetailId,
                               final ResultCallback<BaseResult> callback) {
        api.confirmReceiveProduct(context, orderDetailId, new ResponseCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                if (callback != null)
                    callback.onSuccess(baseResult);
            }

            @Override
            public void onFailure(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }

            @Override
            public void onError(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }
        }, BaseResult.class);
    }

    @Override
    public void loadStatistics(Context context, String date, final ResultCallback<StatisticsEntity> callback) {
        // Always requests page 1 and touches no paging field, so statistics requests never
        // interfere with list paging.
        api.getOrderStatistics(context, 1, date, new ResponseCallback<StatisticsEntity>() {
            @Override
            public void onSuccess(StatisticsEntity statisticsEntity) {
                if (callback != null)
                    callback.onSuccess(statisticsEntity);
            }

            @Override
            public void onFailure(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }

            @Override
            public void onError(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }
        }, StatisticsEntity.class);
    }

    @Override
    public void loadOrderDetail(Context context, String orderId, final ResultCallback<DetailEntity> callback) {
        api.getOrderDetail(context, orderId, new ResponseCallback<DetailEntity>() {
            @Override
            public void onSuccess(DetailEntity detailEntity) {
                if (callback != null)
                    callback.onSuccess(detailEntity);
            }

            @Override
            public void onFailure(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }

            @Override
            public void onError(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }
        }, DetailEntity.class);
    }

    @Override
    public void cancelOrder(Context context, String orderId, final ResultCallback<BaseResult> callback) {
        api.cancelOrder(context, orderId, new ResponseCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                if (callback != null)
                    callback.onSuccess(baseResult);
            }

            @Override
            public void onFailure(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }

            @Override
            public void onError(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }
        }, BaseResult.class);
    }

    @Override
    public BaseResult submitReview(Context context, String orderDetailId, String content, String imgUrls, int star) {
        // Runs on the caller's thread and returns whatever requestSync yields. Unlike the other
        // methods, there is no callback and no null check here.
        return api.submitComment(context, orderDetailId, content, imgUrls, star, BaseResult.class);
    }

    @Override
    public void loadExpressFee(Context context, String addressId, String types, String counts, final ResultCallback<ExpressFeeResult> callback) {
        // Uses the same forwarding as the other one-shot calls, and both failure kinds become
        // onError.
        api.getExpressFee(context, addressId, types, counts, new ResponseCallback<ExpressFeeResult>() {
            @Override
            public void onSuccess(ExpressFeeResult result) {
                if (callback != null)
                    callback.onSuccess(result);
            }

            @Override
            public void onFailure(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }

            @Override
            public void onError(String errCode) {
                if (callback != null)
                    callback.onError(errCode);
            }
        }, ExpressFeeResult.class);
    }
}
