/*
 * Connects an OrderView to the order data sources. It asks UserManager for the default address and
 * an OrderRepositoryImpl to create orders, obtain payment data and price shipping, then passes
 * each outcome to the view. Every callback re-reads getView() and returns early when it is null,
 * so a reply that arrives after the view is gone is dropped. Failures reach the view as the raw
 * errCode string through showError, with one exception for the default address.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.talratra.fruit.info.entity.DefaultAddressEntitiy;
import com.talratra.fruit.main.home.entity.ExpressFeeResult;
import com.talratra.fruit.order.entity.OrderEntity;
import com.talratra.fruit.order.entity.PayInfoEntity;
import com.talratra.fruit.order.entity.UUPayInfoEntity;

/**
 * 订单相关Presenter
 */
public class OrderPresenter extends BasePresenter<OrderView> {

    /**
     * Each presenter builds its own repository, so any paging state kept in OrderRepositoryImpl
     * belongs to this presenter alone.
     */
    private OrderRepository orderRepository = new OrderRepositoryImpl();

    public OrderPresenter(Context context, OrderView view) {
        super(context, view);
    }

    public void loadDefaultAddress() {
        UserManager.getInstance().getDefaultAddress(getContext(), new ResultCallback<DefaultAddressEntitiy>() {
            @Override
            public void onSuccess(DefaultAddressEntitiy data) {
                OrderView view = getView();
                if (view == null)
                    return;
                view.showDefaultAddress(data);
            }

            @Override
            public void onError(String errCode) {
                OrderView view = getView();
                if (view == null)
                    return;
                // Only this exact error code string is treated as "no default address": the view
                // gets showDefaultAddress(null) instead of an error. Any other code, or the same
                // text with different spacing, goes to showError.
                if ("json解析失败".equals(errCode))
                    view.showDefaultAddress(null);
                else
                    view.showError(errCode);
            }
        });
    }

    /**
     * The parameter order here is standardId then shoppingCartIds. OrderRepository takes them the
     * other way round, and the call below swaps them back, so keep both orders in mind when
     * editing either signature.
     */
    public void createOrder(String standardId, String shoppingCartIds, String addressId,
                            int num, String remark, String totalTradeAmount) {

        Log.e("totalTradeAmount", "" + totalTradeAmount);
        orderRepository.createOrder(getContext(), shoppingCartIds, standardId, addressId, num, remark,
                totalTradeAmount, new ResultCallback<OrderEntity>() {
                    @Override
                    public void onSuccess(OrderEntity orderEntity) {
                        OrderView view = getView();
                        if (view == null)
                            return;
                        view.showOrderCreated(orderEntity);
                    }

                    @Override
                    public void onError(String errCode) {
                        OrderView view = getView();
                        if (view == null)
                            return;
                        view.showError(errCode);
                    }
                });
    }

    /**
     * Always sends isDetail false, so orderId travels as orderInfoId and pays the whole order.
     * payType is final so the callback can hand it to the view, which then knows which provider's
     * data it got.
     */
    public void requestPay(String orderId, final int payType) {

        orderRepository.requestPay(getContext(), orderId, payType, false, new ResultCallback<PayInfoEntity>() {
            @Override
            public void onSuccess(PayInfoEntity payInfoEntity) {
                OrderView view = getView();
                if (view == null)
                    return;
                // Only getData() reaches the view here, whereas union pay below hands over the
                // whole UUPayInfoEntity. A payment reply with no data therefore reaches
                // showPayInfo as null.
                view.showPayInfo(payInfoEntity.getData(), payType);
            }

            @Override
            public void onError(String errCode) {
                OrderView view = getView();
                if (view == null)
                    return;
                view.showError(errCode);
            }
        });
    }

    /**
     * Like requestPay, this pays the whole order (isDetail false). No payType is involved because
     * union pay has its own endpoint.
     */
    public void requestUnionPay(String orderId) {

        orderRepository.requestUnionPay(getContext(), orderId, false, new ResultCallback<UUPayInfoEntity>() {

            @Override
            public void onSuccess(UUPayInfoEntity payInfoEntity) {
                OrderView view = getView();
                if (view == null)
                    return;
                view.showUnionPayInfo(payInfoEntity);
            }

            @Override
            public void onError(String errCode) {
                OrderView view = getView();
                if (view == null)
                    return;
                view.showError(errCode);
            }
        });
    }

    /**
     * types and counts are forwarded untouched, so the caller formats them exactly as the fee
     * endpoint expects.
     */
    public void loadExpressFee(String addressId, String types, String counts) {

        orderRepository.loadExpressFee(getContext(), addressId, types, counts, new ResultCallback<ExpressFeeResult>() {
                    @Override
                    public void onSuccess(ExpressFeeResult result) {
                        OrderView view = getView();
                        if (view == null)
                            return;
                        view.showExpressFee(result);
                    }

                    @Override
                    public void onError(String errCode) {
                        OrderView view = getView();
                        if (view == null)
                            return;
                        view.showError(errCode);
                    }
                });
    }
}
