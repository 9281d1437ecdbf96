package unnamed;

import com.talratra.fruit.order.entity.MyPresellListEntitity;

/**
 * Presell actions callback
 */
public interface PresellActions {

    /**
     * Has the same kinds of action as OrderActions, plus paying the deposit and paying the
     * balance.
     */
    void showLogistics(MyPresellListEntitity.DataBean.OrderListBean presellItem);

    void onConfirmReceipt(String orderDetailId);

    void onPayDeposit(String orderId, double deposit);

    void onRefund(String orderDetailId, int position);

    void onPayBalance(String orderDetailId, double amount);

    void onDelete(String orderId, int position);

    /**
     * 取消订单
     */
    void onCancel(String orderId, int position);

    /**
     * 订单详情
     */
    void onOpenDetail(String orderId, int position);
}
