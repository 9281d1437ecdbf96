package unnamed;

import com.talratra.fruit.order.entity.MyPresellListEntitity;

/**
 * Presell actions callback
 */
public interface PresellActions {

    /**
     * Has the same updates as OrderActions, plus a single presell item and a deposit amount.
     */
    void showPresellItem(MyPresellListEntitity.DataBean.OrderListBean presellItem);

    void onError(String err);

    void updatePrice(String orderId, double price);

    void updateCount(String orderId, int count);

    void updateDeposit(String orderId, double depositAmount);

    void updateStatus(String orderId, int status);

    /**
     * 确认收货
     */
    void onConfirmReceipt(String orderId, int type);

    /**
     * 申请退款
     */
    void onRefund(String orderId, int type);
}
