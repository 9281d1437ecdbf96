/*
 * Shows the user's orders for one status in a swipe-refreshable list and routes each row action
 * from OrderAdapter to a confirmation dialog, an activity or OrderListPresenter. The presenter
 * answers through the OrderListView callbacks below, and showOrderList refills the same orderList
 * instance that was handed to the adapter before notifying it. Payment starts in a PayDialog, goes
 * through the presenter to fetch pay data, and is then handed to WeChat, Alipay or UnionPay; a
 * successful PayEvent on EventBus later triggers a reload. initData must run before the other
 * methods, because it creates handler, presenter, adapter and orderList.
 */
package com.talratra.fruit.order.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseFragment;
import com.talratra.fruit.order.acitivity.ExpressInquiryActivity;
import com.talratra.fruit.order.acitivity.LogisticsInquiryActivity;
import com.talratra.fruit.order.acitivity.MyOrderDetailActivity;
import com.talratra.fruit.order.adapter.OrderAdapter;
import com.talratra.fruit.order.entity.DetailEntity;
import com.talratra.fruit.order.entity.LogisticsEntity;
import com.talratra.fruit.order.entity.LogisticsInfoEntity;
import com.talratra.fruit.order.entity.MyOrderEntity;
import com.talratra.fruit.order.entity.OrderInfoBean;
import com.talratra.fruit.order.entity.PayInfoEntity;
import com.talratra.fruit.order.entity.UUPayInfoEntity;
import com.talratra.fruit.order.event.PayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AliPayHelper;
import unnamed.ConfirmDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.ItemChangeListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.OrderActions;
import unnamed.OrderListPresenter;
import unnamed.OrderListView;
import unnamed.PayDialog;
import unnamed.ToastUtil;

public class MyOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OrderListView {
    @BindView(R.id.rl_content)
    RecyclerView rlContent;
    @BindView(R.id.swiperereshlayout)
    SwipeRefreshLayout reshlayout;
    @BindView(R.id.ll_no_data)
    View llNoData;
    @BindView(R.id.view_net_error)
    View viewNetError;
    // 没传入状态时，status为0
    private int status;
    /**
     * Assigned once in initData and passed to the adapter; afterwards it is only cleared and
     * refilled, never replaced, so the adapter's reference stays current.
     */
    private List<MyOrderEntity.DataBean.OrderListBean> orderList;
    private OrderListPresenter presenter;
    private OrderAdapter adapter;
    private View viewFooter;
    /**
     * Created on the first payment and reused; the sum given to its constructor comes from that
     * first call, and later calls update amount and order through setPayInfo.
     */
    private PayDialog payPopup;

    /**
     * 返回一个实例对象，带上对应状态
     */
    public static MyOrderFragment newInstance(int status) {
        // The status goes into the fragment arguments under "status", where initData reads it
        // back.
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    private boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 matches startActivityForResult in onOpenDetail. The list reloads only
        // on result 1 with the extra "refresh" set to true.
        if (requestCode == 2 && resultCode == 1) {
            if (data != null && data.getBooleanExtra("refresh", false)) {
                presenter.reloadOrderList(status);
            }
        }
    }

    @Override
    public void initData() {
        reshlayout.setOnRefreshListener(this);
        reshlayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        EventBus.getDefault().register(MyOrderFragment.this);
        // Created before the first scroll or event can post to it; the scroll listener and every
        // delayed reload use this handler.
        handler = new WeakFragmentHandler(this);
        status = getArguments().getInt("status", 0);
        orderList = new ArrayList<>();
        presenter = new OrderListPresenter(getActivity(), this);
        adapter = new OrderAdapter(getActivity(), orderList, new OrderActions() {
            @Override
            public void onPay(String orderId, double totalMoney) {
                // The tapped order's id and total go to the pay dialog; the payment itself starts
                // only after the user picks a method there.
                showPayPopup(orderId, totalMoney);
            }

            @Override
            public void showLogistics(List<MyOrderEntity.DataBean.OrderListBean.ProductListBean> products, int index) {
                // index selects the tapped product, whose express URL is opened directly if isSelf
                // stays true.
                if (products == null) {
                    return;
                }
                String uri = products.get(index).getExpressUrl();
                // The map is attached to info before it is filled; because info holds this same
                // map object, entries added in the loop travel with info.
                LogisticsInfoEntity info = new LogisticsInfoEntity();
                HashMap<String, List<LogisticsEntity>> map = new HashMap<>();
                info.setItemLogisticsEntities(map);
                boolean isSelf = true;
                // Any URL different from uri sets isSelf false for good, and an empty URL leaves it
                // as it is. For example, [a, b] with index=0 gives false, and so does [a, b, ""].
                for (MyOrderEntity.DataBean.OrderListBean.ProductListBean item : products) {
                    if (!TextUtils.isEmpty(item.getExpressUrl()) && !uri.equals(item.getExpressUrl())) {
                        isSelf = false;
                    }
                    if (TextUtils.isEmpty(item.getExpressUrl())) {
                        continue;
                    } else {
                        // Products are grouped by express URL, one list per distinct non-empty
                        // URL: URLs [a, a, b] give {a: 2 entries, b: 1 entry}.
                        List<LogisticsEntity> logisticsEntities = map.get(item.getExpressUrl());
                        if (logisticsEntities == null) {
                            logisticsEntities = new ArrayList<>();
                            map.put(item.getExpressUrl(), logisticsEntities);
                        }
                    }

                    LogisticsEntity logistics = new LogisticsEntity();
                    logistics.setExpressCode(item.getExpressCode());
                    logistics.setExpressName(item.getExpressName());
                    logistics.setExpressNo(item.getExpressNo());
                    logistics.setExpressUrl(item.getExpressUrl());
                    logistics.setTypeName(item.getTypeName());
                    logistics.setFruitUrl(item.getImageUrl());
                    logistics.setTitle(item.getTitle());
                    // The branch above has already created the list for this URL, so this lookup
                    // does not return null.
                    map.get(item.getExpressUrl()).add(logistics);
                }

                // True when every non-empty URL equals the tapped one, e.g. [a, a] or [a, ""]; the
                // raw URL is then opened directly, otherwise the grouped map is sent as a
                // Serializable extra. If the tapped URL is empty and all others are too, isSelf
                // stays true and an empty url is sent.
                if (isSelf) {
                    Intent intent = new Intent(getActivity(), ExpressInquiryActivity.class);
                    intent.putExtra("url", uri);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LogisticsInquiryActivity.class);
                    intent.putExtra("Logistics", info);
                    startActivity(intent);
                }
            }

            @Override
            public void showDetailLogistics(List<DetailEntity.DataBean.ProductListBean> products, int i) {

            }

            @Override
            public void onConfirmReceipt(String orderId) {
                // Only a positive click dismisses the dialog and calls the presenter; the outcome
                // arrives in showReceiptResult.
                new ConfirmDialog(getActivity(), R.style.dialog, "您确定要确认收货吗？", new ConfirmDialog.ClickListener() {
                    @Override
                    public void onDialogAction(Dialog dialog, boolean isPositiveBtnClick) {
                        if (isPositiveBtnClick) {
                            dialog.dismiss();
                            presenter.confirmReceipt(orderId);
                        }
                    }
                }).setTitleText("").setSubmitText("确定").show();
            }

            @Override
            public void onDelete(final String orderId, final int position) {
                new ConfirmDialog(getActivity(), R.style.dialog, "您确定要刪除该订单吗？", new ConfirmDialog.ClickListener() {
                    @Override
                    public void onDialogAction(Dialog dialog, boolean isPositiveBtnClick) {
                        if (isPositiveBtnClick) {
                            dialog.dismiss();
                            // The dialog captures orderId and position for the presenter call;
                            // nothing else happens here on a negative click.
                            presenter.deleteOrder(orderId, position);
                        }
                    }
                }).setTitleText("").setSubmitText("确定").show();
            }

            @Override
            public void onCancel(final String orderId, final int position) {
                new ConfirmDialog(getActivity(), R.style.dialog, "您确定要取消该订单吗？", new ConfirmDialog.ClickListener() {
                    @Override
                    public void onDialogAction(Dialog dialog, boolean isPositiveBtnClick) {
                        if (isPositiveBtnClick) {
                            dialog.dismiss();
                            // The outcome arrives in showCancelResult, which reloads the whole
                            // list rather than using position.
                            presenter.cancelOrder(orderId, position);
                        }
                    }
                }).setTitleText("").setSubmitText("确定").show();
            }

            @Override
            public void onOpenDetail(String orderId, int i) {
                // 点击到订单详情
                Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                // Request code 2 is the value onActivityResult checks for, so the detail screen
                // can ask this list to reload.
                startActivityForResult(intent, 2);
            }

            @Override
            public void onRefund(final String orderId, final int position) {
                new ConfirmDialog(getActivity(), R.style.dialog, "您确定要申请退款吗？", new ConfirmDialog.ClickListener() {
                    @Override
                    public void onDialogAction(Dialog dialog, boolean isPositiveBtnClick) {
                        if (isPositiveBtnClick) {
                            dialog.dismiss();
                            // The second argument is passed as null; the outcome arrives in
                            // showRefundResult.
                            presenter.requestRefund(orderId, null, position);
                        }
                    }
                }).setTitleText("").setSubmitText("确定").show();
            }
        });
        rlContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlContent.setAdapter(adapter);

        // Inflated once and reused: each bottom drag adds this same view through
        // adapter.addHeader.
        viewFooter = View.inflate(getActivity(), R.layout.item_bottom_loadmore2, null);
        rlContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More orders load only when a drag starts while the list is scrolled down and its
                // visible extent reaches the end of its range: range 2000, extent 800, offset 1200
                // gives 2000 >= 2000. The offset check rules out a list too short to scroll, where
                // extent equals range at offset 0.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (recyclerView.computeVerticalScrollOffset() > 0) {
                        boolean isBottom = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
                        if (isBottom) {
                            adapter.addHeader(viewFooter);
                            // Message 1 removes the view again after 3.5 s through
                            // WeakFragmentHandler, whether or not loading has finished by then.
                            handler.sendEmptyMessageDelayed(1, 3500);
                            presenter.loadOrderList(status);
                        }
                    }
                }

            }
        });

        // First load when the view is set up; later loads come from swipe, the retry button,
        // scrolling or the reload paths.
        presenter.loadOrderList(status);
    }

    @Override
    public void onDestroyView() {
        // Drops the EventBus registration made in initData, so PayEvents stop reaching this
        // fragment.
        EventBus.getDefault().unregister(MyOrderFragment.this);//解注册
        super.onDestroyView();
    }

    @Subscribe
    public void pay(PayEvent payEvent) {
        // A failed payment does nothing here; a success reloads the list after 100 ms.
        if (payEvent.isPaySucess())
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.reloadOrderList(status);
                }
            }, 100);
    }


    private void showPayPopup(final String orderId, double sum) {
        // Built only on the first call, so the same dialog and its state carry over between
        // orders.
        if (payPopup == null) {
            payPopup = new PayDialog(getActivity(),sum);
        }

        // The listener is replaced on every call and uses the order id the dialog passes back.
        // Position 1 goes to the UnionPay request; any other position goes to loadPayInfo, and the
        // presenter returns it in showPayInfo, where startPay treats 2 as WeChat and 3 as Alipay.
        payPopup.setPayListener(new ItemChangeListener() {
            @Override
            public void onItemChanged(String orderId, int position) {
                if(position==1){
                    presenter.loadUnionPayInfo(orderId);
                }else{
                    presenter.loadPayInfo(orderId, position);
                }
            }
        });
        // Refreshes the reused dialog with this order's sum and id before it is shown.
        payPopup.setPayInfo(sum,1,orderId);
        // A fresh layout is inflated only to serve as the anchor for showAtLocation; bottom-center
        // gravity with zero offsets places the dialog at the bottom of the screen.
        View rootview = LayoutInflater.from(getActivity()).inflate(R.layout.activity_main, null);
        payPopup.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showPayInfo(PayInfoEntity.DataBean dataBean, int position) {
       startPay(dataBean,position);
    }

    /**
     * Positions other than 2 and 3 start no payment. In either branch the outcome is not returned
     * here; this fragment reacts only to a PayEvent on EventBus.
     */
    public void startPay(final PayInfoEntity.DataBean bean, int checkedPosition) {
        String orderInfo = bean.getOrderInfo();
        if (checkedPosition == 2) { // 微信
            // For WeChat the order info is JSON with escaped quotes, so \" is turned into " before
            // Gson parses it, e.g. {\"appid\":...} becomes {"appid":...}.
            String s = orderInfo.replace("\\\"", "\"");
            Gson gson = new Gson();
            final OrderInfoBean orderInfoBean = gson.fromJson(s, OrderInfoBean.class);
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
            PayReq mPayReq = new PayReq();
            // Each field of the parsed bean is copied into the request unchanged before it is sent
            // to WeChat.
            mPayReq.appId = orderInfoBean.getAppid();
            mPayReq.partnerId = orderInfoBean.getPartnerid();
            mPayReq.prepayId = orderInfoBean.getPrepayid();
            mPayReq.nonceStr = orderInfoBean.getNoncestr();
            mPayReq.timeStamp = orderInfoBean.getTimestamp();
            mPayReq.packageValue = orderInfoBean.getPackageX();
            mPayReq.sign = orderInfoBean.getSign();
            iwxapi.sendReq(mPayReq);
        } else if (checkedPosition == 3) { // 支付宝
            // For Alipay the order info string is passed as is, with no unescaping.
            String orderPayInfo = bean.getOrderInfo();

            new AliPayHelper.Builder().build().pay(getActivity(),orderPayInfo);
        }
    }

    @Override
    public void showOrderList(List<MyOrderEntity.DataBean.OrderListBean> list) {
        // Any earlier error view is hidden and the swipe spinner stopped before the list is
        // replaced; an empty result shows the no-data view instead.
        viewNetError.setVisibility(View.GONE);
        reshlayout.setRefreshing(false);
        orderList.clear();
        orderList.addAll(list);
        if (orderList.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
        // The full-screen error view appears only when there is nothing to show, so orders already
        // loaded stay visible and only a toast is shown.
        if (orderList.isEmpty()) {
            viewNetError.setVisibility(View.VISIBLE);
        }
        reshlayout.setRefreshing(false);
        ToastUtil.show(getActivity(), msg);
    }

    @OnClick(R.id.btn_refresh)
    void onclick(View v) {
        // btn_refresh is the only id bound to this method, through the generated view binding.
        switch (v.getId()) {
            case R.id.btn_refresh:
                presenter.reloadOrderList(status);
                break;
        }
    }

    @Override
    public void showCancelResult(int position) {
        // Like the other result callbacks, this waits 100 ms on the handler and then reloads the
        // full list for the current status.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.reloadOrderList(status);
            }
        }, 100);
    }

    @Override
    public void showRefundResult(int position) {
        ToastUtil.show(getActivity(), "提交申请成功");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.reloadOrderList(status);
            }
        }, 100);
    }

    @Override
    public void showReceiptResult() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.reloadOrderList(status);
            }
        }, 100);
    }

    @Override
    public void showUnionPayInfo(UUPayInfoEntity entity) {
        // The payment data from the presenter is handed to the UnionPay assistant together with
        // the fixed mode string "00".
        UPPayAssistEx.startPay(getActivity(), null, null,entity.getData(), "00");
    }

    @Override
    public void onRefresh() {
        // Called by the SwipeRefreshLayout when the user pulls down; showOrderList or showError
        // stops the spinner.
        presenter.reloadOrderList(status);
    }

    //处理支付结果
    @Subscribe
    public void payResult(PayEvent event) {
        // The pay dialog is dismissed on every PayEvent, success or not; the list reloads only on
        // success.
        if (payPopup != null) {
            payPopup.dismiss();
        }
        if (event.isPaySucess()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.reloadOrderList(status);
                }
            }, 100);
        }
    }

    private WeakFragmentHandler handler;

    /**
     * Keeps only a weak reference, so a pending delayed message does not keep a discarded fragment
     * reachable; once the fragment is collected, messages are dropped.
     */
    static class WeakFragmentHandler extends Handler {
        WeakReference<MyOrderFragment> fragmentRef;

        public WeakFragmentHandler(MyOrderFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MyOrderFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Only message 1, sent by the scroll listener, is handled. The delayed Runnables
            // posted with postDelayed run directly and do not pass through this switch.
            switch (msg.what) {
                case 1:
                    fragment.adapter.removeHeader();
                    break;
                default:
                    break;
            }
        }
    }
}
