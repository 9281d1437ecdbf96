package unnamed;

import com.talratra.fruit.order.entity.MyPresellListEntitity;

/**
 * Presell actions callback
 */
public interface PresellActions {

    /**
     * The row actions of the presale list. Most name their order by id and pass the row position.
     */
    void onViewLogistics(MyPresellListEntitity.DataBean.OrderListBean presellItem);

    void onConfirmReceipt(String orderId);

    void onPay(String orderId, double price);

    void onApplyRefund(String orderId, int position);

    void onPayBalance(String orderId, double amount);

    void onDeleteOrder(String orderId, int position);

    /**
     * 取消订单
     */
    void onCancelOrder(String orderId, int position);

    /**
     * 订单详情
     */
    void onOpenDetail(String orderId, int position);
}
