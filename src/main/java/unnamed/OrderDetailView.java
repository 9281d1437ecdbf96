/*
 * Callbacks the order detail screen implements to receive OrderDetailPresenter results. The
 * show...Result methods with no arguments only signal success, because the presenter discards the
 * reply body.
 */
package unnamed;

import com.talratra.fruit.order.entity.CreateBalancePaymentOrderEntity;
import com.talratra.fruit.order.entity.DetailEntity;
import com.talratra.fruit.order.entity.PayInfoEntity;
import com.talratra.fruit.order.entity.UUPayInfoEntity;

public interface OrderDetailView {
    void showDetail(DetailEntity entity);
    void showBalancePayment(CreateBalancePaymentOrderEntity balancePaymentOrder);
    void showError(String message);
    void showConfirmResult();
    void showCancelResult();
    /**
     * payType is the value the caller passed to the presenter, echoed back here.
     */
    void showPayInfo(PayInfoEntity.DataBean dataBean, int payType);
    void showDeleteResult();
    void showUnionPayInfo(UUPayInfoEntity uuPayInfoEntity);
    void showRefundResult();
}
