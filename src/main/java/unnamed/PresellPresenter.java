/*
 * Serves the presale list screen using the general order repository. Besides loading and reloading
 * the presale list, it creates balance-payment orders, cancels, deletes, confirms, requests
 * payment data and applies for refunds, passing each result to a PresellView. Cancel, delete,
 * confirm and refund map onto the repository's ordinary order calls (cancelOrder, deleteOrder,
 * confirmReceipt, applyRefund), so presale orders go through the same requests as other orders.
 * Row actions carry a position that is handed back only on success. Each callback looks up the
 * view when it runs and drops the reply if the view is null.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.core.net.BaseResult;
import com.talratra.fruit.order.entity.CreateBalancePaymentOrderEntity;
import com.talratra.fruit.order.entity.MyPresellListEntitity;
import com.talratra.fruit.order.entity.PayInfoEntity;
import com.talratra.fruit.order.entity.UUPayInfoEntity;

public class PresellPresenter extends BasePresenter<PresellView> {

    /**
     * Created in the constructor and used by every request this presenter makes.
     */
    private OrderRepository orderRepository;

    public PresellPresenter(Context context, PresellView view) {
        super(context, view);
        orderRepository = new OrderRepositoryImpl();
    }

    /**
     * Both this and reloadPresellList end in showPresellList, so the view cannot tell which of
     * the two lists it received.
     */
    public void loadPresellList(){
        orderRepository.loadPresellList(getContext(), new ResultCallback<MyPresellListEntitity>() {
            @Override
            public void onSuccess(MyPresellListEntitity entitity) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                // The whole MyPresellListEntitity is forwarded. The order list presenter takes an
                // inner list instead, but here unwrapping is left to the view.
                view.showPresellList(entitity);
            }

            @Override
            public void onError(String message) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }

    /**
     * Differs from loadPresellList only in calling the repository's reloadPresellList.
     */
    public void reloadPresellList(){
        orderRepository.reloadPresellList(getContext(), new ResultCallback<MyPresellListEntitity>() {
            @Override
            public void onSuccess(MyPresellListEntitity entitity) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                view.showPresellList(entitity);
            }

            @Override
            public void onError(String message) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }

    /**
     * Returns the created balance-payment order to showBalancePayment. No position is taken, so
     * nothing ties the reply to a row.
     */
    public void createBalancePayment(String orderNo){
        orderRepository.createBalancePayment(getContext(), orderNo, new ResultCallback<CreateBalancePaymentOrderEntity>() {
            @Override
            public void onSuccess(CreateBalancePaymentOrderEntity entitity) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                view.showBalancePayment(entitity);
            }

            @Override
            public void onError(String message) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }

    /**
     * Uses the repository's general cancelOrder. position is echoed to showCancelResult on success
     * only.
     */
    public void cancelPresell(String orderNo, final int position){
        orderRepository.cancelOrder(getContext(), orderNo, new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult entitity) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                view.showCancelResult(position);
            }
            @Override
            public void onError(String message) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }

    /**
     * Uses deleteOrder and reports through its own showDeleteResult with the position, unlike the
     * order list presenter, which reuses showCancelResult.
     */
    public void deletePresell(String orderNo, final int position){
        orderRepository.deleteOrder(getContext(), orderNo, new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult entitity) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                view.showDeleteResult(position);
            }
            @Override
            public void onError(String message) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }

    /**
     * balancePayment goes to requestPay unchanged, so one method serves calls with the flag set or
     * clear. payType is echoed to showPayInfo from the request, and only the DataBean from
     * getData() is forwarded.
     */
    public void loadPayInfo(String orderNo, final int payType, boolean balancePayment){
        orderRepository.requestPay(getContext(), orderNo, payType, balancePayment, new ResultCallback<PayInfoEntity>() {
            @Override
            public void onSuccess(PayInfoEntity entity) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                view.showPayInfo(entity.getData(), payType);
            }
            @Override
            public void onError(String message) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }

    /**
     * balancePayment goes to requestUnionPay unchanged, and the whole UUPayInfoEntity reaches
     * showUnionPayInfo.
     */
    public void loadUnionPayInfo(String orderNo, boolean balancePayment){
        orderRepository.requestUnionPay(getContext(), orderNo, balancePayment, new ResultCallback<UUPayInfoEntity>() {
            @Override
            public void onSuccess(UUPayInfoEntity entity) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                view.showUnionPayInfo(entity);
            }

            @Override
            public void onError(String message) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }

    /**
     * Maps to confirmReceipt. Success calls showConfirmResult with no position.
     */
    public void confirmPresell(String orderNo){
        orderRepository.confirmReceipt(getContext(), orderNo, new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult entity) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                view.showConfirmResult();
            }

            @Override
            public void onError(String message) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }

    /**
     * remark goes to applyRefund unchanged. position comes back through showRefundResult only when
     * the request succeeds.
     */
    public void requestRefund(String orderNo, String remark, final int position){
        orderRepository.applyRefund(getContext(), orderNo, remark, new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult entity) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                view.showRefundResult(position);
            }

            @Override
            public void onError(String message) {
                PresellView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }

}
