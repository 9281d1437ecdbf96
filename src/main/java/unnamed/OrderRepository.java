/*
 * Declares the order operations that presenters call: paging through orders and presell orders,
 * creating orders and balance-payment orders, payment, refund, receipt confirmation, statistics,
 * order detail, cancellation, reviews and shipping fee. Every operation except submitReview
 * reports through a ResultCallback, while submitReview returns its BaseResult directly. In
 * OrderRepositoryImpl, each load method fetches the next page and appends it, and each reload
 * method starts again from page one.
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

/**
 * This abstract class has no fields and only abstract methods, so an implementation such as
 * OrderRepositoryImpl can add the paging state that the list methods need. loadOrders takes a
 * status filter, while the presell pair does not.
 */
public abstract class OrderRepository {

    /**
     * 加载定金订单列表
     */
    public abstract void loadPresellList(Context context, ResultCallback<MyPresellListEntitity> callback);

    /**
     * 刷新定金订单列表
     */
    public abstract void reloadPresellList(Context context, ResultCallback<MyPresellListEntitity> callback);

    /**
     * 加载订单列表
     */
    public abstract void loadOrders(Context context, int status, ResultCallback<MyOrderEntity> callback);

    /**
     * 创建订单
     */
    public abstract void createOrder(Context context, String shoppingCartIds, String standardId, String addressId,
                                     int num, String remark, String totalTradeAmount, ResultCallback<OrderEntity> callback);

    /**
     * 创建余款订单
     */
    public abstract void createBalancePayment(Context context, String orderDetailinfoId, ResultCallback<CreateBalancePaymentOrderEntity> callback);

    /**
     * 刷新订单列表
     */
    public abstract void reloadOrders(Context context, int status, ResultCallback<MyOrderEntity> callback);

    /**
     * 删除订单
     */
    public abstract void deleteOrder(Context context, String orderInfoId, ResultCallback<BaseResult> callback);

    /**
     * 调取微信或支付宝支付
     */
    public abstract void requestPay(Context context, String id, int payType, boolean isDetail, ResultCallback<PayInfoEntity> callback);

    /**
     * 调取银联支付
     */
    public abstract void requestUnionPay(Context context, String id, boolean isDetail, ResultCallback<UUPayInfoEntity> callback);

    /**
     * 申请退款
     */
    public abstract void applyRefund(Context context, String orderDetailId, String returnRemark, ResultCallback<BaseResult> callback);

    /**
     * 确认收货
     */
    public abstract void confirmReceipt(Context context, String orderDetailId, ResultCallback<BaseResult> callback);

    /**
     * 获取订单统计
     */
    public abstract void loadStatistics(Context context, String date, ResultCallback<StatisticsEntity> callback);

    /**
     * 获取订单详情
     */
    public abstract void loadOrderDetail(Context context, String orderId, ResultCallback<DetailEntity> callback);

    /**
     * 取消订单
     */
    public abstract void cancelOrder(Context context, String orderId, ResultCallback<BaseResult> callback);

    /**
     * 提交评价
     */
    public abstract BaseResult submitReview(Context context, String orderDetailId, String content, String imgUrls, int star);

    /**
     * 获取运费
     */
    public abstract void loadExpressFee(Context context, String addressId, String types, String counts, ResultCallback<ExpressFeeResult> callback);
}
