/*
 * Lists the user's pre-sale orders and lets them pay, refund, confirm, cancel, delete or open each
 * one. initData wires the swipe-refresh, EventBus registration, the presenter and the adapter,
 * whose action callbacks either open a dialog or call the presenter. The presenter answers through
 * the PresellView methods, which update the shared orders list and the adapter. Payments go from a
 * PayDialog choice through the presenter to startPay or showUnionPayInfo, and a successful
 * PayEvent triggers a delayed reload. initData must run before anything that uses handler,
 * presenter or adapter.
 */
package com.talratra.fruit.order.acitivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.order.adapter.PreOrderAdapter;
import com.talratra.fruit.order.entity.CreateBalancePaymentOrderEntity;
import com.talratra.fruit.order.entity.MyPresellListEntitity;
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
import java.util.List;

import unnamed.AliPayHelper;
import unnamed.ConfirmDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.ItemChangeListener;
import unnamed.PayDialog;
import unnamed.PresellActions;
import unnamed.PresellPresenter;
import unnamed.PresellView;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

/**
 * Implements OnRefreshListener so that pull-to-refresh calls onRefresh, and PresellView so that
 * the presenter can deliver its results back to this screen.
 */
public class MyPreOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PresellView {

    private PreOrderAdapter adapter;
    private PresellPresenter presenter;
    /**
     * The same list instance is passed to the adapter, so it is cleared and refilled in place
     * rather than replaced, and each change must be followed by notifyDataSetChanged.
     */
    private List<MyPresellListEntitity.DataBean.OrderListBean> orders;
    /**
     * Created on the first payment request and reused afterwards; each show resets its listener
     * and pay info.
     */
    private PayDialog payPopup;
    /**
     * Inflated once in initData and shown as the adapter's header while a load triggered by
     * scrolling runs.
     */
    private View loadMoreView;
    private ActivityHandler handler;
    /**
     * Set by onPayDeposit or onPayBalance and read later by showBalancePayment, which takes its
     * amount from here rather than from the presenter's response.
     */
    private double payAmount;

    @BindView(R.id.rl_content)
    RecyclerView rlContent;

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.swiperereshlayout)
    SwipeRefreshLayout reshlayout;

    @BindView(R.id.ll_no_data)
    View llNoData;

    @BindView(R.id.view_net_error)
    View viewNetError;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_pre_order;
    }

    @Override
    public void initData() {
        handler = new ActivityHandler(this);
        reshlayout.setOnRefreshListener(this);
        reshlayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Registering here pairs with the unregister in onDestroy; without it neither pay nor
        // payResult receives PayEvent.
        EventBus.getDefault().register(this);
        tvTitle.setText(R.string.my_pre_order);
        ivLeft.setImageResource(R.mipmap.icon_back);
        orders = new ArrayList<>();
        presenter = new PresellPresenter(this, this);
        // Each adapter action either opens a pay popup or a confirmation dialog, and the presenter
        // call runs only after the user confirms.
        adapter = new PreOrderAdapter(this, orders, new PresellActions() {
            @Override
            public void onPayDeposit(String orderId, double totalMoney) {
                payAmount = totalMoney;
                showPayPopup(orderId, totalMoney);
            }

            @Override
            public void onPayBalance(String orderId, double totalMoney) {
                // The balance flow first asks the presenter to create a balance payment order; the
                // popup opens later from showBalancePayment.
                payAmount = totalMoney;
                presenter.createBalancePayment(orderId);
            }

            @Override
            public void showLogistics(MyPresellListEntitity.DataBean.OrderListBean info) {
                // A null info makes the logistics action do nothing.
                if (info == null) {
                    return;
                }
                Intent intent = new Intent(MyPreOrderActivity.this, ExpressInquiryActivity.class);
                intent.putExtra("url", info.getExpressUrl());
                startActivity(intent);
            }

            @Override
            public void onRefund(String orderId, int position) {
                //申请退款
                new ConfirmDialog(MyPreOrderActivity.this, R.style.dialog, "您确定要申请退款吗？", new ConfirmDialog.ClickListener() {
                    @Override
                    public void onDialogAction(Dialog dialog, boolean isOk) {
                        if (!isOk) {
                            return;
                        }
                        dialog.dismiss();
                        // position travels through the presenter back to showRefundResult, which
                        // removes that row.
                        presenter.requestRefund(orderId, null, position);
                    }
                }).setTitleText("").setSubmitText("确定").show();
            }

            @Override
            public void onConfirmReceipt(String orderId) {
                //確認收貨
                new ConfirmDialog(MyPreOrderActivity.this, R.style.dialog, "您确定要确认收货吗？", new ConfirmDialog.ClickListener() {
                    @Override
                    public void onDialogAction(Dialog dialog, boolean isOk) {
                        if (!isOk) {
                            return;
                        }
                        dialog.dismiss();
                        presenter.confirmPresell(orderId);
                    }
                }).setTitleText("").setSubmitText("确定").show();
            }

            @Override
            public void onDelete(String orderId, int position) {
                //刪除訂單
                new ConfirmDialog(MyPreOrderActivity.this, R.style.dialog, "您确定要删除订单吗？", new ConfirmDialog.ClickListener() {
                    @Override
                    public void onDialogAction(Dialog dialog, boolean isOk) {
                        if (!isOk) {
                            return;
                        }
                        dialog.dismiss();
                        presenter.deletePresell(orderId, position);
                    }
                }).setTitleText("").setSubmitText("确定").show();
            }

            @Override
            public void onCancel(String orderId, int position) {
                //取消訂單
                new ConfirmDialog(MyPreOrderActivity.this, R.style.dialog, "您确定要取消订单吗？", new ConfirmDialog.ClickListener() {
                    @Override
                    public void onDialogAction(Dialog dialog, boolean isOk) {
                        if (!isOk) {
                            return;
                        }
                        dialog.dismiss();
                        presenter.cancelPresell(orderId, position);
                    }
                }).setTitleText("").setSubmitText("确定").show();
            }

            @Override
            public void onOpenDetail(String orderId, int position) {
                //詳情
                Intent intent = new Intent(MyPreOrderActivity.this, PreOrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                // Request code 1 is what onActivityResult checks to decide whether the detail
                // screen asked for a reload.
                startActivityForResult(intent, 1);
            }
        });
        rlContent.setLayoutManager(new LinearLayoutManager(this));
        rlContent.setAdapter(adapter);

        // Passing null as the parent inflates the view detached, so the adapter can attach it as a
        // header later.
        loadMoreView = View.inflate(this, R.layout.item_bottom_loadmore2, null);

        rlContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // true once the list is scrolled to its end
                boolean atEnd = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange();
                // Loading more starts only when a drag begins at the end of a list that has
                // scrolled. With range 2000, extent 800 and offset 1200, 800 + 1200 >= 2000 is
                // true. A list too short to scroll has offset 0 and is excluded.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        && atEnd && recyclerView.computeVerticalScrollOffset() > 0) {
                    adapter.addHeaderView(loadMoreView);
                    // Message 1 makes ActivityHandler remove the header after 3.5 seconds, whether
                    // or not the load has finished.
                    handler.sendEmptyMessageDelayed(1, 3500);
                    presenter.loadPresellList();
                }

            }
        });
        // Initial load; the results arrive in showPresellList or showError.
        presenter.loadPresellList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a result from the detail screen started in onOpenDetail with code 1, returned with
        // result code 1 and a true "refresh" extra, causes a reload; any other result is ignored.
        if (requestCode == 1 && 1 == resultCode) {
            if (data != null) {
                if (data.getBooleanExtra("refresh", false)) presenter.reloadPresellList();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering PayEvent to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void pay(PayEvent event) {
        // A successful payment reloads the list after 100 ms through handler; a failed one changes
        // nothing here.
        if (event.isPaySucess()) {
            //刷新列表数据
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.reloadPresellList();
                }
            }, 100);
        }
    }

    @OnClick(R.id.iv_left)
    void click(View view) {
        // The id check keeps this method to the back button, the only view the binding attaches it
        // to.
        if (view.getId() == R.id.iv_left) {
            finish();
        }
    }

    @Override
    public void showPresellList(MyPresellListEntitity entitity) {
        viewNetError.setVisibility(View.GONE);
        // setRefreshing(false) ends the pull-to-refresh spinner started by onRefresh.
        reshlayout.setRefreshing(false);
        // The list is replaced, not appended, so a scroll-triggered load also replaces what is
        // shown.
        orders.clear();
        orders.addAll(entitity.getData().getOrderList());
        if (orders.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
        } else
            llNoData.setVisibility(View.GONE);
        // The server time is handed to the adapter before notifying, so the rebound rows use the
        // new value.
        adapter.setServerTime(entitity.getData().getServerTime());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
        // The error view appears only when nothing is listed, so a failed reload keeps the
        // previous orders visible and just shows a toast.
        if (orders.isEmpty()) {
            viewNetError.setVisibility(View.VISIBLE);
        }
        reshlayout.setRefreshing(false);
        ToastUtil.showToast(this, message);
    }

    @OnClick(R.id.btn_refresh)
    void onclick(View view) {
        if (view.getId() == R.id.btn_refresh) {
            // The retry button on the error view does a full reload.
            presenter.reloadPresellList();
        }
    }

    @Override
    public void showBalancePayment(CreateBalancePaymentOrderEntity entity) {
        // A null entity opens no popup.
        if (entity == null) {
            return;
        }
        // The popup opens for the order detail id from the response, not the original order id,
        // with the amount saved in payAmount.
        showBalancePayPopup(entity.getData().getOrderDetailInfoId(), payAmount);
    }

    @Override
    public void showCancelResult(int position) {
        // The row is removed at once, before the 100 ms delayed reload brings the list in line
        // with the server. position must still be valid in orders, or remove throws
        // IndexOutOfBoundsException.
        orders.remove(position);
        adapter.notifyDataSetChanged();
        //刷新列表数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.reloadPresellList();
            }
        }, 100);

    }

    @Override
    public void showDeleteResult(int position) {
        // Same immediate removal and delayed reload as showCancelResult.
        orders.remove(position);
        adapter.notifyDataSetChanged();

        //刷新列表数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.reloadPresellList();
            }
        }, 100);
    }

    @Override
    public void showPayInfo(PayInfoEntity.DataBean data, int payWay) {
        startPay(data, payWay);
    }

    @Override
    public void showConfirmResult() {
        //刷新列表数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.reloadPresellList();
            }
        }, 100);
    }

    @Override
    public void showRefundResult(int position) {
        orders.remove(position);
        adapter.notifyDataSetChanged();

        //刷新列表数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.reloadPresellList();
            }
        }, 100);
    }

    @Override
    public void showUnionPayInfo(UUPayInfoEntity entity) {
        // Hands entity.getData() to UPPayAssistEx.startPay with this activity as context.
        UPPayAssistEx.startPay(this, null, null, entity.getData(), "00");
    }

    /**
     * 选择支付方式
     */
    private void showPayPopup(String orderId, double price) {
        // The dialog is built with the first price only; later calls reuse it and pass the new
        // price through setPayInfo.
        if (payPopup == null) {
            payPopup = new PayDialog(this, price);
        }
        // The listener is replaced on every call, so a dialog reused after showBalancePayPopup
        // reports its choices in deposit mode again.
        payPopup.setPayListener(new ItemChangeListener() {
            @Override
            public void onItemChanged(String id, int payType) {
                // Pay type 1 goes to the UnionPay request and any other type to loadPayInfo. The false
                // flag here, against true in showBalancePayPopup, is the only difference
                // between the two methods.
                if (payType == 1) {
                    presenter.loadUnionPayInfo(id, false);
                } else {
                    presenter.loadPayInfo(id, payType, false);
                }

            }
        });

        payPopup.setPayInfo(price, 1, orderId);
        // A freshly inflated, unattached layout serves only as the anchor view for showAtLocation,
        // which places the dialog at the bottom centre.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        payPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 选择支付方式
     */
    private void showBalancePayPopup(String orderId, double price) {
        if (payPopup == null) {
            payPopup = new PayDialog(this, price);
        }
        // Setting this listener switches the shared payPopup into balance mode until showPayPopup
        // sets its own again.
        payPopup.setPayListener(new ItemChangeListener() {
            @Override
            public void onItemChanged(String id, int payType) {
                if (payType == 1) {
                    presenter.loadUnionPayInfo(id, true);
                } else {
                    presenter.loadPayInfo(id, payType, true);
                }

            }
        });

        payPopup.setPayInfo(price, 1, orderId);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        payPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 去支付
     */
    public void startPay(PayInfoEntity.DataBean info, int payWay) {
        // payWay 2 is WeChat and 3 is Alipay. Pay type 1 never reaches this method, because it goes
        // through showUnionPayInfo.
        String orderInfo = info.getOrderInfo();
        if (payWay == 1) {

        } else if (payWay == 2) {
            // The order info arrives with escaped quotes. Turning \" into " makes it parseable
            // JSON; for example {\"appid\":\"x\"} becomes {"appid":"x"}.
            orderInfo = orderInfo.replace("\\\"", "\"");
            Gson gson = new Gson();
            OrderInfoBean infoBean = gson.fromJson(orderInfo, OrderInfoBean.class);

            //微信支付
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

            // Each PayReq field is copied from the parsed bean, and api.sendReq hands the request
            // to the WeChat SDK.
            PayReq request = new PayReq();
            request.appId = infoBean.getAppid();
            request.partnerId = infoBean.getPartnerid();
            request.prepayId = infoBean.getPrepayid();
            request.nonceStr = infoBean.getNoncestr();
            request.timeStamp = infoBean.getTimestamp();
            request.packageValue = infoBean.getPackageX();
            request.sign = infoBean.getSign();
            api.sendReq(request);

        } else if (payWay == 3) {
            //支付宝
            new AliPayHelper.Builder().build().pay(this, orderInfo);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the presenter; showPresellList or showError then stops
        // the spinner.
        presenter.reloadPresellList();
    }

    @Subscribe
    public void payResult(PayEvent event) {
        // EventBus delivers each PayEvent to both this method and pay. This one dismisses the
        // popup on any outcome.
        if (payPopup != null) {
            payPopup.dismiss();
        }
        if (event.isPaySucess()) {
            //刷新列表数据
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.reloadPresellList();
                }
            }, 100);

        }
    }

    /**
     * Static and holding only a WeakReference, so queued delayed messages do not keep the activity
     * alive. A message that arrives after the activity is collected is dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<MyPreOrderActivity> activityRef;

        public ActivityHandler(MyPreOrderActivity activity) {
            activityRef = new WeakReference<MyPreOrderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyPreOrderActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Message 1 hides the load-more header added by the scroll listener.
                    activity.adapter.removeHeaderView();

                    break;
                default:
                    break;
            }

        }
    }

}
