/*
 * Callbacks a presale list screen implements to receive PresellPresenter results. Each position is
 * the row position passed to the presenter and is returned only on success. payType is echoed from
 * the request.
 */
package unnamed;

import com.talratra.fruit.order.entity.CreateBalancePaymentOrderEntity;
import com.talratra.fruit.order.entity.MyPresellListEntitity;
import com.talratra.fruit.order.entity.PayInfoEntity;
import com.talratra.fruit.order.entity.UUPayInfoEntity;

public interface PresellView {
    void showPresellList(MyPresellListEntitity presellList);
    void showBalancePayment(CreateBalancePaymentOrderEntity balancePaymentOrder);
    void showError(String message);
    void showCancelResult(int position);
    void showDeleteResult(int position);
    void showPayInfo(PayInfoEntity.DataBean dataBean, int payType);
    void showConfirmResult();
    void showUnionPayInfo(UUPayInfoEntity uuPayInfoEntity);
    void showRefundResult(int position);
}
