/*
 * Backs the order list screen. It loads orders filtered by a status code and runs refund, payment,
 * delete, cancel and confirm-receipt requests for single rows, reporting each result to an
 * OrderListView. Row actions take a position from the caller and hand it back untouched on
 * success, so the view can update that row. The position is not checked against the list when the
 * reply comes. Every callback reads getView again and drops the reply if it is null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.talratra.fruit.core.net.BaseResult;
import com.talratra.fruit.order.entity.MyOrderEntity;
import com.talratra.fruit.order.entity.PayInfoEntity;
import com.talratra.fruit.order.entity.UUPayInfoEntity;

public class OrderListPresenter extends BasePresenter<OrderListView> {

    /**
     * Created in the constructor and shared by every request from this presenter.
     */
    private OrderRepository orderRepository;

    public OrderListPresenter(Context context, OrderListView view) {
        super(context, view);
        orderRepository = new OrderRepositoryImpl();
    }

    /**
     * status goes straight to loadOrders and is also used in the log line. The callback can read
     * it because it is never reassigned (effectively final). On success only the order list inside
     * the reply's data reaches showOrderList.
     */
    public void loadOrderList(int status){
        orderRepository.loadOrders(getContext(), status, new ResultCallback<MyOrderEntity>() {
            @Override
            public void onSuccess(MyOrderEntity entity) {
                OrderListView listView = getView();
                // Logs the status and the number of orders received, at error level. It runs
                // before the view check, so it is written even when no view is attached.
                Log.e("getOrderList", "status:"+status+"  getOrderList:"+entity.getData().getOrderList().size());
                if (listView == null) {
                    return;
                }
                listView.showOrderList(entity.getData().getOrderList());
            }
            @Override
            public void onError(String message) {
                OrderListView listView = getView();
                if (listView == null) {
                    return;
                }
                listView.showError(message);
            }
        });
    }

    /**
     * Same as loadOrderList except that it calls reloadOrders and does not log. Both end in
     * showOrderList, so the view cannot tell which call produced the list.
     */
    public void reloadOrderList(int status){
        orderRepository.reloadOrders(getContext(), status, new ResultCallback<MyOrderEntity>() {
            @Override
            public void onSuccess(MyOrderEntity entity) {
                OrderListView listView = getView();
                if (listView == null) {
                    return;
                }
                listView.showOrderList(entity.getData().getOrderList());
            }
            @Override
            public void onError(String message) {
                OrderListView listView = getView();
                if (listView == null) {
                    return;
                }
                listView.showError(message);
            }
        });
    }

    /**
     * position is final so the callback can read it. It is returned to showRefundResult on success
     * and dropped on error, since showError takes only the message.
     */
    public void requestRefund(String orderNo, String remark, final int position){
        orderRepository.applyRefund(getContext(), orderNo, remark, new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult entity) {
                OrderListView listView = getView();
                if (listView == null) {
                    return;
                }
                listView.showRefundResult(position);
            }

            @Override
            public void onError(String message) {
                OrderListView listView = getView();
                if (listView == null) {
                    return;
                }
                listView.showError(message);
            }
        });
    }

    /**
     * Unlike the detail and presale presenters, this always passes false for balancePayment to
     * requestPay. payType is echoed to showPayInfo from the request.
     */
    public void loadPayInfo(String orderNo, final int payType){
        orderRepository.requestPay(getContext(), orderNo, payType, false, new ResultCallback<PayInfoEntity>() {
            @Override
            public void onSuccess(PayInfoEntity entity) {
                OrderListView listView = getView();
                if (listView == null) {
                    return;
                }
                listView.showPayInfo(entity.getData(), payType);
            }

            @Override
            public void onError(String message) {
                OrderListView listView = getView();
                if (listView == null) {
                    return;
                }
                listView.showError(message);
            }
        });
    }
    /**
     * Also always passes false for balancePayment, and forwards the whole UUPayInfoEntity to
     * showUnionPayInfo.
     */
    public void loadUnionPayInfo(String orderNo){
        orderRepository.requestUnionPay(getContext(), orderNo, false, new ResultCallback<UUPayInfoEntity>() {
            @Override
            public void onSuccess(UUPayInfoEntity entity) {
                OrderListView listView = getView();
                if (listView == null) {
                    return;
                }
                listView.showUnionPayInfo(entity);
            }
            @Override
            public void onError(String message) {
                OrderListView listView = getView();
                if (listView == null) {
                    return;
                }
                listView.showError(message);
            }
        });
    }

    /**
     * On success this reports through showCancelResult, the same callback cancelOrder uses, so the
     * view handles a deleted row and a cancelled row the same way.
     */
    public void deleteOrder(String orderNo, final int position){
        orderRepository.deleteOrder(getContext(), orderNo, new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult entity) {
                OrderListView listView = getView();
                if (listView == null) {
                    return;
                }
                listView.showCancelResult(position);
            }

            @Override
            public void onError(String message) {
                OrderListView listView = getView();
                if (listView == null) {
                    return;
                }
                listView.showError(message);
            }
        });
    }

    /**
     * position comes back through showCancelResult only when the cancel succeeds.
     */
    public void cancelOrder(String orderNo, final int position){
        orderRepository.cancelOrder(getContext(), orderNo, new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult entity) {
                OrderListView listView = getView();
                if (listView == null) {
                    return;
                }
                listView.showCancelResult(position);
            }

            @Override
            public void onError(String message) {
                OrderListView listView = getView();
                if (listView == null) {
                    return;
                }
                listView.showError(message);
            }
        });
    }

    /**
     * Takes no position, and success calls showReceiptResult with no arguments, so the view is not
     * told which row changed.
     */
    public void confirmReceipt(String orderNo){
        orderRepository.confirmReceipt(getContext(), orderNo, new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult entity) {
                OrderListView listView = getView();
                if (listView == null) {
                    return;
                }
                listView.showReceiptResult();
            }

            @Override
            public void onError(String message) {
                OrderListView listView = getView();
                if (listView == null) {
                    return;
                }
                listView.showError(message);
            }
        });
    }

}
