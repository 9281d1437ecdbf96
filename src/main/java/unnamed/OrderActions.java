package unnamed;

import com.talratra.fruit.order.entity.DetailEntity;
import com.talratra.fruit.order.entity.MyOrderEntity;

import java.util.List;

/**
 * Order actions callback
 */
public interface OrderActions {

    /**
     * Every action below names its order by orderId, or one product of it by orderDetailId, and
     * the logistics calls get the product list with the position of the tapped product.
     */
    void onConfirmReceipt(String orderDetailId);

    void onPay(String orderId, double amount);

    void onDelete(String orderId, int position);

    void showLogistics(List<MyOrderEntity.DataBean.OrderListBean.ProductListBean> products, int position);

    void onCancel(String orderId, int position);

    void showDetailLogistics(List<DetailEntity.DataBean.ProductListBean> products, int position);

    /**
     * 订单详情
     */
    void onOpenDetail(String orderId, int position);

    /**
     * 申请退款
     */
    void onRefund(String orderDetailId, int position);
}
