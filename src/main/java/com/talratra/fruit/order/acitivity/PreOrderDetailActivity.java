/*
 * Shows one pre-sale order. It loads the order through OrderDetailPresenter, shows its status,
 * dates and products, and sets up the action buttons, such as pay, cancel, refund, confirm
 * receipt, delete, logistics and review, to match the order's status. The presenter calls back
 * into the OrderDetailView methods here. showDetail renders the order. The other callbacks either
 * reload it or finish the activity with result code 1 and a "refresh" extra. Payment runs from
 * PayDialog to the presenter to showPayInfo or showUnionPayInfo and then into the payment SDKs. A
 * PayEvent posted on EventBus then ends the screen. The product list is shared with the adapter,
 * and the last loaded detail is kept for working out the balance payment.
 */
package com.talratra.fruit.order.acitivity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.order.adapter.PreOrderDetailAdapter;
import com.talratra.fruit.order.entity.CreateBalancePaymentOrderEntity;
import com.talratra.fruit.order.entity.DetailEntity;
import com.talratra.fruit.order.entity.EvaluationEntity;
import com.talratra.fruit.order.entity.LogisticsEntity;
import com.talratra.fruit.order.entity.LogisticsInfoEntity;
import com.talratra.fruit.order.entity.OrderInfoBean;
import com.talratra.fruit.order.entity.PayInfoEntity;
import com.talratra.fruit.order.entity.UUPayInfoEntity;
import com.talratra.fruit.order.event.PayEvent;
import com.talratra.fruit.util.DividerItemDecoration;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AliPayHelper;
import unnamed.ConfirmDialog;
import unnamed.ItemChangeListener;
import unnamed.OrderDetailPresenter;
import unnamed.OrderDetailView;
import unnamed.PayDialog;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PreOrderDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OrderDetailView {

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.btn_play)
    Button btnPlay;
    @BindView(R.id.tv_play)
    TextView tvPlay;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.reshlayout)
    SwipeRefreshLayout reshlayout;
    @BindView(R.id.view_net_error)
    View viewNetError;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sales_time)
    TextView tvSalesTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R.id.btn_view_logistics)
    Button btnViewLogistics;
    @BindView(R.id.btn_comment)
    Button btnComment;
    @BindView(R.id.rl_content)
    RecyclerView rlContent;

    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.ll_info)
    View llInfo;

    /**
     * Backing list for PreOrderDetailAdapter. It is cleared and refilled in place so the adapter
     * keeps the same instance. It is also tested for emptiness in showError to tell a first load
     * from a refresh.
     */
    private List<DetailEntity.DataBean.ProductListBean> productList;
    private OrderDetailPresenter presenter;
    private PreOrderDetailAdapter adapter;

    /**
     * Order id taken from the launching intent's "orderId" extra. Every reload of the detail uses
     * it.
     */
    private String orderId;
    /**
     * Set after a refund request succeeds, so that onBackPressed reports a refresh to the caller.
     * The delete, cancel and pay paths set the result themselves.
     */
    private boolean needRefresh;
    /**
     * Created once on first use and then shared by deposit and balance payments. Each use replaces
     * its listener and pay info.
     */
    private PayDialog payPopup;
    /**
     * Last detail given to showDetail. showBalancePayment reads it to add up the amount still
     * owed, so it must be set before a balance payment is created.
     */
    private DetailEntity detail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Wires up refresh and event handling, reads the order id, and starts the first load. The
     * adapter is attached right after loadDetail is called. The presenter's callback then fills
     * productList and notifies the adapter.
     */
    @Override
    public void initData() {
        reshlayout.setOnRefreshListener(this);
        reshlayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Paired with the EventBus.getDefault().unregister(this) call in onDestroy. Both must stay so registration does
        // not outlive the activity.
        EventBus.getDefault().register(this);

        productList = new ArrayList<>();

        ivLeft.setImageResource(R.mipmap.icon_back);
        tvTitle.setText("订单详情");

        orderId = getIntent().getStringExtra("orderId");

        // The activity is passed twice, most likely as the context and as the OrderDetailView that
        // receives the results.
        presenter = new OrderDetailPresenter(this, this);
        presenter.loadDetail(orderId);

        // The adapter receives productList itself, so showDetail changes that same list and then
        // calls notifyDataSetChanged.
        adapter = new PreOrderDetailAdapter(productList, this);
        rlContent.setLayoutManager(new LinearLayoutManager(this));
        rlContent.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rlContent.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The back icon goes through onBackPressed so any pending refresh result is still reported.
     * The retry button on the network-error view reloads the same order.
     */
    @OnClick({R.id.iv_left, R.id.btn_refresh})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.btn_refresh:
                presenter.loadDetail(orderId);
                break;

        }
    }

    /**
     * Renders one loaded order in two passes over the status. The first switch sets the header
     * icon, colour and label. The second sets the action buttons and their click handlers. A null
     * data block leaves the screen as it was, apart from hiding the error view and stopping the
     * refresh spinner. Most status checks read only the first product, so the product list is
     * expected to hold at least one entry.
     */
    @Override
    public void showDetail(DetailEntity detail) {
        viewNetError.setVisibility(View.GONE);
        reshlayout.setRefreshing(false);

        this.detail = detail;

        final DetailEntity.DataBean data = detail.getData();
        if (data != null) {
            // Status codes 1 to 6 are pending deposit, balance stage, awaiting shipment, awaiting
            // receipt, completed and closed. Any other value leaves the header unchanged.
            switch (data.getStatus()) {
                case 1://待付款
                    ivStatus.setImageResource(R.mipmap.icon_detail_daifukuan);
                    tvStatus.setTextColor(getResources().getColor(R.color.color_FF563B));
                    tvStatus.setText("待付款");

                    break;
                case 2://支付尾款
                    tvStatus.setTextColor(getResources().getColor(R.color.color_FF563B));
                    // For status 2 the label depends on the server's clock, not the device's. A
                    // sales time still in the future means not yet on sale. Otherwise a tailing
                    // time still in the future means the balance can be paid. Otherwise the order
                    // has expired. For example, with serverTime 1000, salesTime 500 and
                    // tailingTime 2000, the label is "支付尾款".
                    if (data.getProductList().get(0).getSalesTime() > data.getServerTime()) {
                        ivStatus.setImageResource(R.mipmap.icon_detail_daishangshji);
                        tvStatus.setText("待上市");
                        break;
                    }
                    if (data.getProductList().get(0).getTailingTime() > data.getServerTime()) {
                        ivStatus.setImageResource(R.mipmap.icon_detail_daifukuan);
                        tvStatus.setText("支付尾款");
                        break;
                    }
                    // Only the expired case switches the label to grey. The other two branches
                    // keep the red set at the top of case 2.
                    ivStatus.setImageResource(R.mipmap.icon_detail_yiguoqi);
                    tvStatus.setTextColor(getResources().getColor(R.color.color_A6A6A6));
                    tvStatus.setText("已过期");
                    break;
                case 3://待发货
                    ivStatus.setImageResource(R.mipmap.icon_detail_daifahuo);
                    tvStatus.setTextColor(getResources().getColor(R.color.color_FF563B));
                    tvStatus.setText("待发货");
                    break;
                case 4://待收货
                    ivStatus.setImageResource(R.mipmap.icon_detail_yifahuo);
                    tvStatus.setTextColor(getResources().getColor(R.color.color_FF563B));
                    tvStatus.setText("待收货");
                    break;
                case 5://订单完成
                    ivStatus.setImageResource(R.mipmap.icon_detail_wancheng);
                    tvStatus.setTextColor(getResources().getColor(R.color.color_1DBA81));
                    tvStatus.setText("已完成");
                    break;
                case 6://已关闭
                    ivStatus.setImageResource(R.mipmap.icon_detail_guanbi);
                    tvStatus.setTextColor(getResources().getColor(R.color.color_FF563B));
                    tvStatus.setText("已关闭");
                    btnPlay.setVisibility(View.VISIBLE);
                    btnViewLogistics.setVisibility(View.GONE);
                    break;
            }
            tvAddress.setText(data.getReceiverAddress());
            tvName.setText(data.getReceiverName());
            tvPhone.setText(data.getMobile());

            // The list is refilled in place so the adapter, which holds this same list, sees the
            // new products. calculateTotal receives the express fee before notifyDataSetChanged so
            // the redraw includes the freight.
            productList.clear();
            productList.addAll(detail.getData().getProductList());
            adapter.calculateTotal(data.getExpressFee());
            adapter.notifyDataSetChanged();

            tvOrderNumber.setText("订单编号：" + data.getOrderNo());

            // A time of 0 counts as missing and hides its row. The shipping row also needs status
            // 4 or higher, and the completion row status 5 or higher. So a shipped time recorded
            // on a status-3 order stays hidden.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (data.getProductList().get(0).getOrderTime() != 0) {
                tvOrderTime.setText("下单时间：" + df.format(new Date(data.getProductList().get(0).getOrderTime())));
                tvOrderTime.setVisibility(View.VISIBLE);
            } else {
                tvOrderTime.setVisibility(View.GONE);
            }
            if (data.getProductList().get(0).getSalesTime() != 0) {
                tvSalesTime.setText("上市时间：" + df.format(new Date(data.getProductList().get(0).getSalesTime())));
                tvSalesTime.setVisibility(View.VISIBLE);
            } else {
                tvSalesTime.setVisibility(View.GONE);
            }
            if (data.getProductList().get(0).getSendTime() != 0 && data.getStatus() >= 4) {
                tvDeliveryTime.setText("发货时间：" + df.format(new Date(data.getProductList().get(0).getSendTime())));
                tvDeliveryTime.setVisibility(View.VISIBLE);
            } else {
                tvDeliveryTime.setVisibility(View.GONE);
            }
            if (data.getProductList().get(0).getReceiveTime() != 0 && data.getStatus() >= 5) {
                tvFinishTime.setText("完成时间：" + df.format(new Date(data.getProductList().get(0).getReceiveTime())));
                tvFinishTime.setVisibility(View.VISIBLE);
            } else {
                tvFinishTime.setVisibility(View.GONE);
            }

            // Second pass. Each branch sets which of btnPlay, tvPlay, btnComment and
            // btnViewLogistics are shown and what they do. Views are reused across reloads, so a
            // branch that does not touch a view leaves it as the previous render set it.
            switch (data.getStatus()) {
                case 1://待付款
                    btnComment.setVisibility(View.GONE);
                    tvPlay.setVisibility(View.GONE);
                    btnPlay.setText("支付定金");
                    btnPlay.setBackgroundResource(R.drawable.shape_btn_play_bg);
                    btnPlay.setTextColor(getResources().getColor(R.color.color_de3554));
                    // The handler captures the final local data, so a click always acts on the
                    // order from the render that attached it. A later reload replaces the
                    // listener.
                    btnPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPayPopup(data.getOrderId(), data.getTotalMoney());
                        }
                    });
                    // In this status the logistics button is reused as the cancel-order button.
                    btnViewLogistics.setVisibility(View.VISIBLE);
                    btnViewLogistics.setText("取消订单");
                    btnViewLogistics.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The presenter is called only when the positive button is pressed.
                            // Dismissing or cancelling the dialog does nothing. showCancelResult
                            // then finishes the activity.
                            ConfirmDialog dialog = new ConfirmDialog(PreOrderDetailActivity.this, R.style.dialog, "您确定要取消订单吗？", new ConfirmDialog.ClickListener() {
                                @Override
                                public void onDialogAction(Dialog dialog, boolean btnPositive) {
                                    if (btnPositive) {
                                        dialog.dismiss();
                                        presenter.cancelOrder(data.getOrderId());
                                    }
                                }
                            });
                            dialog.setTitleText("").setSubmitText("确定").show();
                        }
                    });
                    break;
                case 2://支付尾款
                    btnComment.setVisibility(View.GONE);
                    btnPlay.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                    btnPlay.setTextColor(getResources().getColor(R.color.color_888888));
                    // Same time tests as the header. Not on sale gives a grey button that only
                    // shows a toast. An open balance window starts creating a balance-payment
                    // order. Expired hides the button and shows the label instead.
                    if (data.getProductList().get(0).getSalesTime() > data.getServerTime()) {
                        tvPlay.setVisibility(View.GONE);
                        btnPlay.setText("待上市");
                        btnPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ToastUtil.show(PreOrderDetailActivity.this, "此预售商品未上市，敬请期待!");
                            }
                        });

                    } else if (data.getProductList().get(0).getTailingTime() > data.getServerTime()) {
                        btnPlay.setText("支付尾款");
                        btnPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The balance order is created for the first product's
                                // order-detail id. The presenter answers through
                                // showBalancePayment, which opens the pay dialog.
                                DetailEntity.DataBean.ProductListBean productItem = data.getProductList().get(0);
                                presenter.createBalancePayment(productItem.getOrderDetailId());
                            }
                        });
                    } else {
                        tvPlay.setVisibility(View.VISIBLE);
                        tvPlay.setText("已过期");
                        btnPlay.setVisibility(View.GONE);
                    }

                    btnViewLogistics.setVisibility(View.GONE);
                    break;
                case 3://待发货
                    btnComment.setVisibility(View.GONE);
                    tvPlay.setVisibility(View.GONE);
                    btnPlay.setVisibility(View.VISIBLE);
                    btnPlay.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                    btnPlay.setTextColor(getResources().getColor(R.color.color_888888));

                    btnViewLogistics.setVisibility(View.GONE);

                    // While an order awaits shipment, the first product's return status decides
                    // the refund control. Codes 1 and 2 both show "退款审核中", 3 shows refund refused,
                    // and 4 shows a button with a no-op handler. Any other code, including none
                    // set, offers a refund request.
                    switch (data.getProductList().get(0).getReturnStatus()) {
                        case 1:// 申请已提交
                            btnPlay.setVisibility(View.GONE);
                            tvPlay.setVisibility(View.VISIBLE);
                            tvPlay.setText("退款审核中");
                            break;
                        case 2://审核成功
                            btnPlay.setVisibility(View.GONE);
                            tvPlay.setVisibility(View.VISIBLE);
                            tvPlay.setText("退款审核中");
                            break;
                        case 3://审核失败
                            btnPlay.setVisibility(View.GONE);
                            tvPlay.setVisibility(View.VISIBLE);
                            tvPlay.setText("已拒绝退款");
                            break;
                        case 4://关闭申请
                            btnPlay.setVisibility(View.VISIBLE);
                            btnPlay.setText("已删除");
                            tvPlay.setVisibility(View.GONE);
                            btnPlay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            break;
                        default:
                            btnPlay.setVisibility(View.VISIBLE);
                            tvPlay.setVisibility(View.GONE);

                            btnPlay.setText("申请退款");
                            btnPlay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ConfirmDialog dialog = new ConfirmDialog(PreOrderDetailActivity.this, R.style.dialog, "您确定要申请退款吗？", new ConfirmDialog.ClickListener() {
                                        @Override
                                        public void onDialogAction(Dialog dialog, boolean btnPositive) {
                                            if (btnPositive) {
                                                dialog.dismiss();
                                                // The second argument to requestRefund is null here.
                                                // A success comes back through showRefundResult,
                                                // which marks needRefresh and reloads.
                                                presenter.requestRefund(data.getProductList().get(0).getOrderDetailId(), null);
                                            }
                                        }
                                    });
                                    dialog.setTitleText("").setSubmitText("确定").show();
                                }
                            });

                            break;
                    }
                    break;
                case 4://待收货
                    btnComment.setVisibility(View.GONE);
                    tvPlay.setVisibility(View.GONE);
                    btnPlay.setVisibility(View.VISIBLE);
                    btnPlay.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                    btnPlay.setTextColor(getResources().getColor(R.color.color_888888));
                    btnPlay.setText("确认收货");
                    btnPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ConfirmDialog dialog = new ConfirmDialog(PreOrderDetailActivity.this, R.style.dialog, "您确定要确认收货吗？", new ConfirmDialog.ClickListener() {
                                @Override
                                public void onDialogAction(Dialog dialog, boolean btnPositive) {
                                    if (btnPositive) {
                                        dialog.dismiss();
                                        // A confirmed receipt is reported through
                                        // showConfirmResult, which reloads this order rather than
                                        // closing the screen.
                                        presenter.confirmReceipt(data.getProductList().get(0).getOrderDetailId());
                                    }
                                }
                            });
                            dialog.setTitleText("").setSubmitText("确定").show();
                        }
                    });
                    btnViewLogistics.setVisibility(View.VISIBLE);
                    btnViewLogistics.setText("查看物流");
                    btnViewLogistics.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Every product is passed, not just the first, so showLogistics can
                            // choose between one shared tracking page and a grouped list.
                            showLogistics(data.getProductList());
                        }
                    });
                    break;
                case 5:// 已完成
                    tvPlay.setVisibility(View.GONE);
                    btnPlay.setVisibility(View.VISIBLE);
                    btnPlay.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                    btnPlay.setTextColor(getResources().getColor(R.color.color_888888));
                    // For completed orders canDel selects the main button. A value of 1 offers
                    // deletion, and 0 or 2 offer a refund governed by the return status below. Any
                    // other value leaves the label and handler from an earlier render.
                    if (data.getCanDel() == 1) {
                        btnPlay.setText("删除订单");
                        btnPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ConfirmDialog dialog = new ConfirmDialog(PreOrderDetailActivity.this, R.style.dialog, "您确定要删除订单吗？", new ConfirmDialog.ClickListener() {
                                    @Override
                                    public void onDialogAction(Dialog dialog, boolean btnPositive) {
                                        if (btnPositive) {
                                            dialog.dismiss();
                                            presenter.deleteOrder(data.getOrderId());
                                        }
                                    }
                                });
                                dialog.setTitleText("").setSubmitText("确定").show();
                            }
                        });
                    } else if (data.getCanDel() == 2 || data.getCanDel() == 0) {

                        btnPlay.setText("申请退款");
                        btnPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ConfirmDialog dialog = new ConfirmDialog(PreOrderDetailActivity.this, R.style.dialog, "您确定要申请退款吗？", new ConfirmDialog.ClickListener() {
                                    @Override
                                    public void onDialogAction(Dialog dialog, boolean btnPositive) {
                                        if (btnPositive) {
                                            dialog.dismiss();
                                            presenter.requestRefund(data.getProductList().get(0).getOrderDetailId(), null);
                                        }
                                    }
                                });
                                dialog.setTitleText("").setSubmitText("确定").show();
                            }
                        });
                        // This switch may hide the refund button just set above, or relabel it,
                        // based on the first product's return status. The refund handler stays
                        // attached even when the button is hidden.
                        switch (data.getProductList().get(0).getReturnStatus()) {
                            case 1:// 申请已提交
                                btnPlay.setVisibility(View.GONE);
                                tvPlay.setVisibility(View.VISIBLE);
                                tvPlay.setText("退款审核中");
                                break;
                            case 2://审核成功
                                btnPlay.setVisibility(View.GONE);
                                tvPlay.setVisibility(View.VISIBLE);
                                tvPlay.setText("退款审核中");
                                break;
                            case 3://审核失败
                                btnPlay.setVisibility(View.GONE);
                                tvPlay.setVisibility(View.VISIBLE);
                                tvPlay.setText("已拒绝退款");
                                break;
                            case 4://关闭申请
                                btnPlay.setVisibility(View.VISIBLE);
                                btnPlay.setText("已删除");
                                tvPlay.setVisibility(View.GONE);
                                btnPlay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                                break;
                            default:
                                btnPlay.setVisibility(View.VISIBLE);
                                tvPlay.setVisibility(View.GONE);
                                btnPlay.setText("申请退款");
                                break;
                        }
                    }

                    // Runs whatever canDel is. A return status of 4 always ends with the "已删除"
                    // label and a no-op handler, overriding a delete button set for canDel 1.
                    if (data.getProductList().get(0).getReturnStatus() == 4) {
                        btnPlay.setText("已删除");
                        btnPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    }
                    btnViewLogistics.setVisibility(View.GONE);

                    // Builds the review request before the loop. The entity holds the two lists,
                    // which the loop then fills, so both lists stay index-aligned. Entry i of the
                    // ids matches entry i of the pictures.
                    final EvaluationEntity entity = new EvaluationEntity();
                    final List<String> orderDetailIds = new ArrayList<>();
                    final List<String> pics = new ArrayList<>();
                    entity.setOrderDetailIds(orderDetailIds);
                    entity.setPics(pics);
                    boolean anyCommentable = false;
                    // Only products with canComment equal to 1 are included. For example, three
                    // products with flags 1, 0, 1 give two ids and two images, and the review
                    // button is shown.
                    for (int i = 0; i < data.getProductList().size(); i++) {
                        if (data.getProductList().get(i).getCanComment() == 1) {
                            orderDetailIds.add(data.getProductList().get(i).getOrderDetailId());
                            pics.add(data.getProductList().get(i).getImageUrl());
                            anyCommentable = true;
                        }

                    }
                    // If no product can be reviewed, btnComment is not touched here and keeps the
                    // visibility from an earlier render.
                    if (anyCommentable) {
                        btnComment.setVisibility(View.VISIBLE);
                        btnComment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(btnComment.getContext(), EvaluationActivity.class);
                                intent.putExtra("Evaluation", entity);
                                btnComment.getContext().startActivity(intent);
                            }
                        });
                    }
                    break;
                // Closed orders offer only deletion. The header switch already made btnPlay
                // visible and hid the logistics button for this status.
                case 6:
                    btnComment.setVisibility(View.GONE);
                    tvPlay.setVisibility(View.GONE);
                    btnPlay.setVisibility(View.VISIBLE);
                    btnPlay.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                    btnPlay.setTextColor(getResources().getColor(R.color.color_888888));
                    btnPlay.setText("删除订单");
                    btnPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ConfirmDialog dialog = new ConfirmDialog(PreOrderDetailActivity.this, R.style.dialog, "您确定要删除订单吗？", new ConfirmDialog.ClickListener() {
                                @Override
                                public void onDialogAction(Dialog dialog, boolean btnPositive) {
                                    if (btnPositive) {
                                        dialog.dismiss();
                                        presenter.deleteOrder(data.getOrderId());
                                    }
                                }
                            });
                            dialog.setTitleText("").setSubmitText("确定").show();
                        }
                    });
                    btnViewLogistics.setVisibility(View.GONE);
                    break;

            }
        }
    }

    /**
     * Decides how to show tracking. If every product has the same express URL, that URL opens
     * directly in ExpressInquiryActivity. Otherwise products are grouped by URL and the whole map
     * goes to LogisticsInquiryActivity. For example, items with URLs A, A, B clear canSearch and
     * give groups {A: 2 items, B: 1 item}.
     */
    private void showLogistics(List<DetailEntity.DataBean.ProductListBean> lists) {
        Intent intent;
        // The first product's URL is the reference every item is compared with. The loop still
        // builds the full map even when all the URLs match.
        String url = lists.get(0).getExpressUrl();

        LogisticsInfoEntity entity = new LogisticsInfoEntity();
        HashMap<String, List<LogisticsEntity>> logistics = new HashMap<>();
        entity.setItemLogisticsEntities(logistics);

        // true：所有商品同一物流链接，直接打开网页查询；false：按物流分组展示
        boolean canSearch = true;
        for (DetailEntity.DataBean.ProductListBean item : lists) {
            if (!item.getExpressUrl().equals(url)) {
                canSearch = false;
            }
            // Get-or-create keeps one list per distinct URL. Items with the same URL keep their
            // original order inside a group.
            List<LogisticsEntity> list = logistics.get(item.getExpressUrl());
            if (list == null) {
                list = new ArrayList<>();
                logistics.put(item.getExpressUrl(), list);
            }
            LogisticsEntity logistic = new LogisticsEntity();
            logistic.setExpressCode(item.getExpressCode());
            logistic.setExpressName(item.getExpressName());
            logistic.setExpressNo(item.getExpressNo());
            logistic.setExpressUrl(item.getExpressUrl());
            logistic.setTypeName(item.getTypeName());
            logistic.setFruitUrl(item.getImageUrl());
            logistic.setTitle(item.getTitle());
            list.add(logistic);
        }
        if (canSearch) {
            intent = new Intent(this, ExpressInquiryActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            intent = new Intent(this, LogisticsInquiryActivity.class);
            intent.putExtra("Logistics", entity);
            startActivity(intent);
        }
    }

    /**
     * The full-screen error view appears only when nothing has loaded yet. A failed
     * pull-to-refresh keeps the current content and just shows the toast.
     */
    @Override
    public void showError(String msg) {
        if (productList.isEmpty()) {
            viewNetError.setVisibility(View.VISIBLE);
        }
        reshlayout.setRefreshing(false);
        ToastUtil.show(this, msg);
    }

    /**
     * Receives the created balance-payment order and opens the pay dialog with the amount still
     * owed. A null entity is ignored.
     */
    @Override
    public void showBalancePayment(CreateBalancePaymentOrderEntity entity) {
        if (entity == null) {
            return;
        }
        List<DetailEntity.DataBean.ProductListBean> goodsLists = detail.getData().getProductList();
        float totalPrice = 0;
        for (DetailEntity.DataBean.ProductListBean item : goodsLists) {
            // For each product the amount is original price times count, minus that product's
            // deposit, and the freight is added once at the end. For example, price 10, count 3,
            // deposit 5 and freight 6 give 25 + 6 = 31. The sum is a float.
            totalPrice += item.getOriginalPrice() * item.getCount() - item.getDeposit();
        }
        totalPrice += detail.getData().getExpressFee();//运费

        // The dialog is keyed by the new balance order's detail-info id, not the original order
        // id.
        showBalancePayPopup(entity.getData().getOrderDetailInfoId(), totalPrice);
    }

    /**
     * Deletion and cancellation both end the screen with result code 1 and "refresh" set to true,
     * the same result onBackPressed gives when needRefresh is set.
     */
    @Override
    public void showDeleteResult() {
        ToastUtil.show(this, "订单已经删除");
        Intent data = new Intent();
        data.putExtra("refresh", true);
        setResult(1, data);
        finish();
    }

    @Override
    public void showCancelResult() {
        ToastUtil.show(this, "订单已经取消");
        Intent data = new Intent();
        data.putExtra("refresh", true);
        setResult(1, data);
        finish();
    }

    /**
     * Called by the presenter after loadPayInfo. It passes the channel chosen in the pay dialog
     * straight to launchPayment.
     */
    @Override
    public void showPayInfo(PayInfoEntity.DataBean data, int payChannel) {
        launchPayment(data, payChannel);
    }

    /**
     * Confirming receipt reloads in place, so the screen moves to the completed-status layout.
     */
    @Override
    public void showConfirmResult() {
        presenter.loadDetail(orderId);

    }

    @Override
    public void showRefundResult() {
        needRefresh = true;
        ToastUtil.show(this, "提交申请成功");
        presenter.loadDetail(orderId);

    }

    /**
     * Channel 1 is routed here, not through launchPayment. The presenter's result is handed to
     * UPPayAssistEx.startPay with this activity as the context.
     */
    @Override
    public void showUnionPayInfo(UUPayInfoEntity uuInfo) {
        // 启动银联支付插件
        UPPayAssistEx.startPay(this, null, null, uuInfo.getData(), "00");
    }

    /**
     * Opens the pay dialog for the deposit or a first payment. The last argument passed to the
     * presenter is false here, which is the only difference from showBalancePayPopup.
     */
    private void showPayPopup(final String orderId, final double price) {
        // The price given to the constructor matters only on first creation. setPayInfo below sets
        // the current amount every time.
        if (payPopup == null) {
            payPopup = new PayDialog(this, price);
        }
        // The listener is replaced on each call, so a reused dialog reports to the flow that
        // opened it last. The orderId it receives comes back from the dialog, as set by
        // setPayInfo.
        payPopup.setPayListener(new ItemChangeListener() {
            @Override
            public void onItemChanged(String orderId, int payType) {
                // Pay type 1 asks for UnionPay data, which comes back in showUnionPayInfo. Other
                // types ask for pay info, which comes back in showPayInfo.
                if (payType == 1) {
                    presenter.loadUnionPayInfo(orderId, false);
                } else {
                    presenter.loadPayInfo(orderId, payType, false);
                }

            }
        });
        payPopup.setPayInfo(price, 1, orderId);
        // A fresh activity_main view is inflated only to act as the anchor for showAtLocation. It
        // is not attached to this activity's content.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        payPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Same as showPayPopup but for the balance order built in showBalancePayment. Both presenter
     * calls pass true as the last argument.
     */
    private void showBalancePayPopup(final String orderId, final double price) {
        if (payPopup == null) {
            payPopup = new PayDialog(this, price);
        }
        payPopup.setPayListener(new ItemChangeListener() {
            @Override
            public void onItemChanged(String orderId, int payType) {
                if (payType == 1) {
                    presenter.loadUnionPayInfo(orderId, true);
                } else {
                    presenter.loadPayInfo(orderId, payType, true);
                }

            }
        });
        payPopup.setPayInfo(price, 1, orderId);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        payPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Hands the server's order info to the SDK for the chosen channel. Channel 2 parses it into a
     * WeChat PayReq and channel 3 passes the raw string to the Alipay helper. The result comes
     * back later as a PayEvent on EventBus, handled in pay.
     */
    public void launchPayment(PayInfoEntity.DataBean payInfo, int payType) {
        String orderInfo = payInfo.getOrderInfo();
        switch (payType) {
            case 1://银联支付
                break;
            case 2://微信支付
                // The order info arrives with escaped quotes, so backslash-quote is turned into a
                // plain quote before Gson parses it. For example, {\"appid\":\"x\"} becomes
                // {"appid":"x"}.
                String json = orderInfo.replace("\\\"", "\"");
                OrderInfoBean orderInfoBean = new Gson().fromJson(json, OrderInfoBean.class);
                IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
                PayReq request = new PayReq();
                // Every PayReq field is copied from the parsed bean. packageValue comes from
                // getPackageX, since the server's field is named package.
                request.appId = orderInfoBean.getAppid();
                request.partnerId = orderInfoBean.getPartnerid();
                request.prepayId = orderInfoBean.getPrepayid();
                request.nonceStr = orderInfoBean.getNoncestr();
                request.timeStamp = orderInfoBean.getTimestamp();
                request.packageValue = orderInfoBean.getPackageX();
                request.sign = orderInfoBean.getSign();
                msgApi.sendReq(request);
                break;
            case 3://阿里
                new AliPayHelper.Builder().build().pay(this, orderInfo);
                break;
        }


    }

    /**
     * Registered in initData. On a successful payment it reports a refresh to the caller and
     * closes. A failed payment leaves the screen open without a message here.
     */
    @Subscribe
    public void pay(PayEvent event) {

        if (event.isPaySucess()) {
            ToastUtil.show(this, "支付成功");
            Intent data = new Intent();
            data.putExtra("refresh", true);
            setResult(1, data);
            finish();
        }
    }

    /**
     * Pull-to-refresh reloads the same order. showDetail or showError stops the spinner.
     */
    @Override
    public void onRefresh() {
        presenter.loadDetail(orderId);
    }

    /**
     * Sets a refresh result only when a refund was submitted during this visit. Other changes
     * either finish through their own result paths or, like confirming receipt, set none.
     */
    @Override
    public void onBackPressed() {
        if (needRefresh) {
            Intent data = new Intent();
            data.putExtra("refresh", true);
            setResult(1, data);
        }
        finish();
    }

}
