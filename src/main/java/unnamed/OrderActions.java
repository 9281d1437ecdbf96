package unnamed;

import com.talratra.fruit.order.entity.DetailEntity;
import com.talratra.fruit.order.entity.MyOrderEntity;

import java.util.List;

/**
 * Order actions callback
 */
public interface OrderActions {

    /**
     * Every update below names its order by orderId, and product lists come with an addressId
     * alongside them.
     */
    void onError(String err);

    void updatePrice(String orderId, double price);

    void updateCount(String orderId, int count);

    void showProducts(List<MyOrderEntity.DataBean.OrderListBean.ProductListBean> products, int addressId);

    void updateStatus(String orderId, int status);

    void showDetailProducts(List<DetailEntity.DataBean.ProductListBean> products, int addressId);

    /**
     * 确认收货
     */
    void onConfirmReceipt(String orderId, int type);

    /**
     * 申请退款
     */
    void onRefund(String orderId, int type);
}
