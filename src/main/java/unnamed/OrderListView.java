/*
 * Callbacks an order list screen implements to receive OrderListPresenter results. Each position
 * is the row position the caller passed to the presenter, and payType is echoed from the request,
 * not read from the server.
 */
package unnamed;

import com.talratra.fruit.order.entity.MyOrderEntity;
import com.talratra.fruit.order.entity.PayInfoEntity;
import com.talratra.fruit.order.entity.UUPayInfoEntity;

import java.util.List;

public interface OrderListView {
    void showOrderList(List<MyOrderEntity.DataBean.OrderListBean> orderList);
    void showError(String message);
    void showRefundResult(int position);
    void showPayInfo(PayInfoEntity.DataBean dataBean, int payType);
    void showCancelResult(int position);
    void showReceiptResult();
    void showUnionPayInfo(UUPayInfoEntity uuPayInfoEntity);
}
