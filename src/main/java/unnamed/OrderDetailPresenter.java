package unnamed;

import android.content.Context;

import com.talratra.fruit.core.net.BaseResult;
import com.talratra.fruit.order.entity.CreateBalancePaymentOrderEntity;
import com.talratra.fruit.order.entity.DetailEntity;
import com.talratra.fruit.order.entity.PayInfoEntity;
import com.talratra.fruit.order.entity.UUPayInfoEntity;

/**
 * Drives the detail screen for one order. The view's result callbacks take no index because
 * results refer to that single order. Each callback drops its result when getView() returns null.
 */
public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

    private OrderRepository orderApi;

    public OrderDetailPresenter(Context context, OrderDetailView view) {
        super(context, view);
        orderApi = new OrderRepositoryImpl();
    }

    /**
     * The whole DetailEntity is handed to showDetail.
     */
    public void loadDetail(String orderNo){
        orderApi.loadOrderDetail(getContext(), orderNo, new ResultCallback<DetailEntity>() {
            @Override
            public void onSuccess(DetailEntity entitity) {
                OrderDetailView view = getView();
                if (view == null) {
                    return;
                }
                view.showDetail(entitity);
            }

            @Override
            public void onError(String message) {
                OrderDetailView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }

    /**
     * The created balance payment order is passed whole to showBalancePayment.
     */
    public void createBalancePayment(String orderNo){
        orderApi.createBalancePayment(getContext(), orderNo, new ResultCallback<CreateBalancePaymentOrderEntity>() {
            @Override
            public void onSuccess(CreateBalancePaymentOrderEntity entitity) {
                OrderDetailView view = getView();
                if (view == null) {
                    return;
                }
                view.showBalancePayment(entitity);
            }

            @Override
            public void onError(String message) {
                OrderDetailView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }

    public void deleteOrder(String orderNo){
        orderApi.deleteOrder(getContext(), orderNo, new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult entity) {
                OrderDetailView view = getView();
                if (view == null) {
                    return;
                }
                view.showDeleteResult();
            }

            @Override
            public void onError(String message) {
                OrderDetailView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }

    public void cancelOrder(String orderNo){
        orderApi.cancelOrder(getContext(), orderNo, new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult entity) {
                OrderDetailView view = getView();
                if (view == null) {
                    return;
                }
                view.showCancelResult();
            }

            @Override
            public void onError(String message) {
                OrderDetailView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }

    public void confirmReceipt(String orderNo){
        orderApi.confirmReceipt(getContext(), orderNo, new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult entity) {
                OrderDetailView view = getView();
                if (view == null) {
                    return;
                }
                view.showConfirmResult();
            }

            @Override
            public void onError(String message) {
                OrderDetailView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }

    /**
     * balancePayment is forwarded unchanged. payType is echoed back with entity.getData() so the
     * view knows which channel the data is for.
     */
    public void loadPayInfo(String orderNo, final int payType, boolean balancePayment){
        orderApi.requestPay(getContext(), orderNo, payType, balancePayment, new ResultCallback<PayInfoEntity>() {
            @Override
            public void onSuccess(PayInfoEntity entity) {
                OrderDetailView view = getView();
                if (view == null) {
                    return;
                }
                view.showPayInfo(entity.getData(), payType);
            }
            @Override
            public void onError(String message) {
                OrderDetailView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }

    /**
     * balancePayment is forwarded unchanged, and the whole UUPayInfoEntity goes to the view.
     */
    public void loadUnionPayInfo(String orderNo, boolean balancePayment){
        orderApi.requestUnionPay(getContext(), orderNo, balancePayment, new ResultCallback<UUPayInfoEntity>() {
            @Override
            public void onSuccess(UUPayInfoEntity entity) {
                OrderDetailView view = getView();
                if (view == null) {
                    return;
                }
                view.showUnionPayInfo(entity);
            }

            @Override
            public void onError(String message) {
                OrderDetailView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }

    /**
     * The remark is forwarded to applyRefund as given. Success is reported through
     * showRefundResult() with no payload.
     */
    public void requestRefund(String orderNo, String remark){
        orderApi.applyRefund(getContext(), orderNo, remark, new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult entity) {
                OrderDetailView view = getView();
                if (view == null) {
                    return;
                }
                view.showRefundResult();
            }

            @Override
            public void onError(String message) {
                OrderDetailView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(message);
            }
        });
    }
}
