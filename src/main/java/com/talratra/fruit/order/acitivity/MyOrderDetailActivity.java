/*
 * Shows one order's detail screen: receiver, product rows, timestamps, a status header and action
 * buttons whose labels and click handlers depend on the order's numeric status, refund state and
 * canDel flag. initData reads the orderId extra, builds an OrderDetailPresenter and asks it for
 * the detail. The presenter answers through the OrderDetailView callbacks, which refill the shared
 * productList and redraw the header and buttons. Payment runs from startPay through a PayDialog to
 * the presenter, then to WeChat, Alipay or UnionPay, and outcomes arrive as a PayEvent on
 * EventBus, registered in initData and unregistered in onDestroy. Results for the caller always
 * use code 1 with a refresh extra.
 */
package com.talratra.fruit.order.acitivity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.talratra.fruit.order.adapter.MyOrderDetailAdapter;
import com.talratra.fruit.order.entity.CreateBalancePaymentOrderEntity;
import com.talratra.fruit.order.entity.DetailEntity;
import com.talratra.fruit.order.entity.EvaluationEntity;
import com.talratra.fruit.order.entity.LogisticsEntity;
import com.talratra.fruit.order.entity.LogisticsInfoEntity;
import com.talratra.fruit.order.entity.MyOrderEntity;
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
import org.greenrobot.eventbus.EventBus;
import unnamed.ItemChangeListener;
import unnamed.OrderActions;
import unnamed.OrderDetailPresenter;
import unnamed.OrderDetailView;
import unnamed.PayDialog;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;

/**
 * Acts as both the swipe-to-refresh listener and the presenter's view. Every reload goes through
 * presenter.loadDetail(orderId): a swipe, the refresh button, a confirmed receipt or a successful
 * refund request.
 */
public class MyOrderDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OrderDetailView {
    @BindView(R.id.rv_content)
    RecyclerView     rlContent;
    @BindView(R.id.tv_title)
    TextView         tvTitle;
    @BindView(R.id.iv_left)
    ImageView        ivLeft;
    @BindView(R.id.view_net_error)
    View             viewNetError;
    @BindView(R.id.reshlayout)
    SwipeRefreshLayout reshlayout;
    @BindView(R.id.btn_play)
    Button           btnPlay;
    @BindView(R.id.ll_play)
    View             llPlay;
    @BindView(R.id.tv_name)
    TextView         tvName;
    @BindView(R.id.tv_phone)
    TextView         tvPhone;
    @BindView(R.id.tv_address)
    TextView         tvAddress;
    @BindView(R.id.ll_info)
    View             llInfo;
    @BindView(R.id.tv_order_number)
    TextView         tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView         tvOrderTime;
    @BindView(R.id.tv_delivery_time)
    TextView         tvDeliveryTime;
    @BindView(R.id.tv_finish_time)
    TextView         tvFinishTime;
    @BindView(R.id.btn_view_logistics)
    Button           btnViewLogistics;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView  tvStatus;
    @BindView(R.id.rl_status)
    View      rlStatus;
    @BindView(R.id.tv_play)
    TextView  tvPlay;
    @BindView(R.id.tv_sales_time)
    TextView  tvSalesTime;
    @BindView(R.id.btn_comment)
    Button    btnComment;
    /**
     * The single list instance handed to MyOrderDetailAdapter. showDetail clears and refills it
     * rather than replacing it, so the adapter keeps seeing the same object. Its emptiness also
     * decides in showError whether the network-error view appears.
     */
    private List<DetailEntity.DataBean.ProductListBean> productList;
    private MyOrderDetailAdapter                        adapter;
    private String            orderId;
    private OrderDetailPresenter presenter;
    /**
     * Latest loaded order. showBalancePayment reads its total money, so showDetail must have
     * stored it before a balance payment arrives.
     */
    private DetailEntity      detail;
    /**
     * Created on the first startPay with that call's amount and reused afterwards. Each later call
     * refreshes the amount and order number through setPayInfo instead of building a new dialog.
     */
    private PayDialog         payPopup;
    /**
     * Set only after a successful refund request. Leaving by back then returns result 1 with
     * refresh=true; otherwise back finishes without setting any result.
     */
    private boolean           refreshOnBack;

    /**
     * Wires the views, registers for PayEvent, reads the orderId extra, starts the first load and
     * only then builds the adapter around productList. showDetail calls methods on adapter, so the
     * presenter's answer has to arrive after this method has returned.
     */
    @Override
    public void initData() {

        reshlayout.setOnRefreshListener(this);
        reshlayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        // The sales-time row is hidden here, and no code on this screen makes it visible again.
        tvSalesTime.setVisibility(View.GONE);


        // Registration pairs with the unregister in onDestroy. Without it the @Subscribe pay
        // method would never receive the PayEvent posted after a payment.
        EventBus.getDefault().register(this);
        productList = new ArrayList<>();
        //      返回键
        ivLeft.setImageResource(R.mipmap.icon_back);
        tvTitle.setText("订单详情");

        //        获取传入参数
        orderId = getIntent().getStringExtra("orderId");

        presenter = new OrderDetailPresenter(this, this);
        // getStringExtra yields null when the caller did not supply orderId. The value is passed
        // on unchanged here and on every reload.
        presenter.loadDetail(orderId);

        adapter = new MyOrderDetailAdapter(productList, this, new OrderActions() {


            @Override
            public void onOpenDetail(String orderId, int position) {

            }

            @Override
            public void showLogistics(List<MyOrderEntity.DataBean.OrderListBean.ProductListBean> products, int position) {

            }

            @Override
            public void showDetailLogistics(List<DetailEntity.DataBean.ProductListBean> products, int position) {
                // A row's own logistics action opens the express page for that single row. The
                // header button instead looks at all rows in openLogisticsInfo.
                openExpressInquiry(products, position);
            }

            @Override
            public void onDelete(String orderId, int position) {
                // On submit, this delete-order prompt calls presenter.deleteOrder with the
                // adapter's order id.
                new ConfirmDialog(MyOrderDetailActivity.this, R.style.dialog, "您确定要删除订单吗？", new ConfirmDialog.ClickListener() {
                    @Override
                    public void onDialogAction(Dialog dialog, boolean isSubmit) {
                        if (isSubmit) {
                            dialog.dismiss();
                            presenter.deleteOrder(orderId);
                        }
                    }
                }).setTitleText("").setSubmitText("确定").show();
            }

            @Override
            public void onCancel(String orderId, int position) {
                // On submit, this cancel-order prompt calls presenter.cancelOrder.
                new ConfirmDialog(MyOrderDetailActivity.this, R.style.dialog, "您确定要取消订单吗？", new ConfirmDialog.ClickListener() {
                    @Override
                    public void onDialogAction(Dialog dialog, boolean isSubmit) {
                        if (isSubmit) {
                            dialog.dismiss();
                            presenter.cancelOrder(orderId);
                        }
                    }
                }).setTitleText("").setSubmitText("确定").show();
            }

            @Override
            public void onPay(String orderId, double price) {

            }

            @Override
            public void onRefund(String orderId, int productOrderId) {
                // A refund from a row sends the order id the adapter passes, with null as the
                // second argument. The header refund paths send the first product's order detail
                // id instead.
                new ConfirmDialog(MyOrderDetailActivity.this, R.style.dialog, "您确定要申请退款吗？", new ConfirmDialog.ClickListener() {
                    @Override
                    public void onDialogAction(Dialog dialog, boolean isSubmit) {
                        if (isSubmit) {
                            dialog.dismiss();
                            presenter.requestRefund(orderId, null);
                        }
                    }
                }).setTitleText("").setSubmitText("确定").show();
            }

            @Override
            public void onConfirmReceipt(String orderId) {
                // On submit, this confirm prompt calls presenter.confirmReceipt.
                new ConfirmDialog(MyOrderDetailActivity.this, R.style.dialog, "您确定要确认订单吗？", new ConfirmDialog.ClickListener() {
                    @Override
                    public void onDialogAction(Dialog dialog, boolean isSubmit) {
                        if (isSubmit) {
                            dialog.dismiss();
                            presenter.confirmReceipt(orderId);
                        }
                    }
                }).setTitleText("").setSubmitText("确定").show();
            }
        });

        rlContent.setLayoutManager(new LinearLayoutManager(this));
        rlContent.addItemDecoration(new DividerItemDecoration(this, 1));
        rlContent.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.btn_refresh, R.id.iv_left})
    void click(View view) {
        switch (view.getId()) {

//            重新加载
            case R.id.btn_refresh:
                presenter.loadDetail(orderId);
                break;
            case R.id.iv_left:
                onBackPressed();
                break;
        }
    }

    /**
     * 加载数据成功
     * @param detail
     */

    @Override
    public void showDetail(final DetailEntity detail) {

        viewNetError.setVisibility(View.GONE);
        this.detail = detail;
        reshlayout.setRefreshing(false);

        final DetailEntity.DataBean data = detail.getData();

        if (data != null) {

//获取数据商品列表数
            int productListSize = data.getProductList().size();
            // Example: row statuses 4,4 give true and 4,5 give false. The flag goes to the adapter
            // and also decides whether the header status shows for multi-product orders.
            boolean allProductsSameStatus = allProductsSameStatus(detail);
            adapter.setHideStatus(allProductsSameStatus);
            tvAddress.setText(data.getReceiverAddress());
            tvName.setText(data.getReceiverName());
            tvPhone.setText(data.getMobile());

            // Clearing and then adding keeps the adapter's list instance. calculateTotal gets the
            // express fee after the refill, and notifyDataSetChanged comes last so the redraw
            // follows both.
            productList.clear();
            productList.addAll(detail.getData().getProductList());

            adapter.calculateTotal(data.getExpressFee());

            adapter.notifyDataSetChanged();

            tvOrderNumber.setText("订单编号：" + data.getOrderNo());
            //            设置订单日期
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (data.getProductList().get(0).getOrderTime() != 0) {
                String orderTime = format.format(new Date(data.getProductList().get(0).getOrderTime()));
                tvOrderTime.setText("下单时间：" + orderTime);
                tvOrderTime.setVisibility(View.VISIBLE);
            } else {
                tvOrderTime.setVisibility(View.GONE);
            }
            //            设置发货日期
            if (data.getProductList().get(0).getSendTime() != 0 && data.getStatus() >= 4) {
                String sendTime = format.format(new Date(data.getProductList().get(0).getSendTime()));
                tvDeliveryTime.setText("发货时间：" + sendTime);
                tvDeliveryTime.setVisibility(View.VISIBLE);
            } else {
                tvDeliveryTime.setVisibility(View.GONE);
            }
            if (data.getProductList().get(0).getReceiveTime() != 0 && data.getStatus() >= 5) {
                String receiveTime = format.format(new Date(data.getProductList().get(0).getReceiveTime()));
                tvFinishTime.setText("完成时间：" + receiveTime);
                tvFinishTime.setVisibility(View.VISIBLE);
            } else {
                tvFinishTime.setVisibility(View.GONE);
            }
            // updateStatusView runs first and updateButtons second. Where both set the same view's
            // visibility, the button step decides.
            updateStatusView(data, productListSize, allProductsSameStatus);
            updateButtons(data, productListSize, allProductsSameStatus);
        }

    }

    /**
     * Chooses, per order status, the label, style and click action of btnPlay, the reused
     * btnViewLogistics and btnComment, plus the refund label tvPlay. Statuses other than 1, 3, 4,
     * 5 and 6 change nothing, leaving views as the layout or an earlier load left them. Each
     * handler closes over data, so it acts on the order that was loaded when the handler was set.
     */
    private void updateButtons(final DetailEntity.DataBean data, int productListSize, boolean allProductsSameStatus) {
        int status = data.getStatus();
        switch (status) {
            // 待发货
            case 3:
                btnComment.setVisibility(View.GONE);
                btnPlay.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                btnPlay.setTextColor(getResources().getColor(R.color.color_888888));
                btnViewLogistics.setVisibility(View.GONE);
/*1 : 可删除，2 : 可退款申请*/


                if (data.getCanDel() == 1) {
                    btnPlay.setText("删除订单");
                    btnPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ConfirmDialog(MyOrderDetailActivity.this, R.style.dialog, "您确定要删除订单吗？", new ConfirmDialog.ClickListener() {
                                @Override
                                public void onDialogAction(Dialog dialog, boolean isSubmit) {
                                    if (isSubmit) {
                                        dialog.dismiss();
                                        presenter.deleteOrder(data.getOrderId());
                                    }
                                }
                            }).setTitleText("").setSubmitText("确定").show();
                        }
                    });
                } else if (data.getCanDel() == 2 || data.getCanDel() == 0) {
                    btnPlay.setText("申请退款");
                    btnPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ConfirmDialog(MyOrderDetailActivity.this, R.style.dialog, "您确定要申请退款吗？", new ConfirmDialog.ClickListener() {
                                @Override
                                public void onDialogAction(Dialog dialog, boolean isSubmit) {
                                    if (isSubmit) {
                                        dialog.dismiss();
                                        presenter.requestRefund(data.getProductList().get(0).getOrderDetailId(), null);
                                    }
                                }
                            }).setTitleText("").setSubmitText("确定").show();
                        }
                    });
                }



                // With one product, the refund state sets the button again and overrides the
                // canDel choice above. returnStatus 1 or 2 swap the button for the under-review
                // label, 3 for the refused label, and 4 leaves a button whose click does nothing.
                // Any other value gives a refund button. Example: canDel 1 with returnStatus 0
                // ends as a refund button, not delete.
                if (productListSize == 1) {
                    int returnStatus = data.getProductList().get(0).getReturnStatus();
                    switch (returnStatus) {
                        case 1:
                            btnPlay.setVisibility(View.GONE);
                            tvPlay.setVisibility(View.VISIBLE);
                            tvPlay.setText("退款审核中");

                            break;
                        case 2:
                            btnPlay.setVisibility(View.GONE);
                            tvPlay.setVisibility(View.VISIBLE);
                            tvPlay.setText("退款审核中");

                            break;
                        case 3:
                            btnPlay.setVisibility(View.GONE);
                            tvPlay.setVisibility(View.VISIBLE);
                            tvPlay.setText("已拒绝退款");

                            break;
                        case 4:
                            btnPlay.setVisibility(View.VISIBLE);
                            btnPlay.setText("已删除");
                            tvPlay.setVisibility(View.GONE);
                            btnPlay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            break;

                        default:
                            btnPlay.setVisibility(View.VISIBLE);
                            tvPlay.setVisibility(View.GONE);
                            btnPlay.setText("申请退款");
                            btnPlay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new ConfirmDialog(MyOrderDetailActivity.this, R.style.dialog, "您确定要申请退款吗？", new ConfirmDialog.ClickListener() {
                                        @Override
                                        public void onDialogAction(Dialog dialog, boolean isSubmit) {
                                            if (isSubmit) {
                                                dialog.dismiss();
                                                presenter.requestRefund(data.getProductList().get(0).getOrderDetailId(), null);
                                            }
                                        }
                                    }).setTitleText("").setSubmitText("确定").show();
                                }
                            });
                            break;
                    }

                } else if (productListSize > 1) {
                    btnPlay.setVisibility(View.GONE);
                    if (allProductsSameStatus) {
                        btnPlay.setVisibility(View.GONE);
                        ivStatus.setVisibility(View.VISIBLE);
                        tvStatus.setVisibility(View.VISIBLE);
                        rlStatus.setVisibility(View.VISIBLE);
                    } else {
                        btnPlay.setVisibility(View.GONE);
                        ivStatus.setVisibility(View.GONE);
                        tvStatus.setVisibility(View.GONE);
                        rlStatus.setVisibility(View.GONE);
                    }
                }

                break;
            // 待付款
            case 1:
                btnComment.setVisibility(View.GONE);
                btnPlay.setText("去支付");
                btnPlay.setBackgroundResource(R.drawable.shape_btn_play_bg);
                btnPlay.setTextColor(getResources().getColor(R.color.color_de3554));
                btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPay(data.getOrderId(), data.getTotalMoney());
                    }
                });
                btnViewLogistics.setVisibility(View.VISIBLE);
                btnViewLogistics.setText("取消订单");
                btnViewLogistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ConfirmDialog(MyOrderDetailActivity.this, R.style.dialog, "您确定要取消订单吗？", new ConfirmDialog.ClickListener() {
                            @Override
                            public void onDialogAction(Dialog dialog, boolean isSubmit) {
                                if (isSubmit) {
                                    dialog.dismiss();
                                    presenter.cancelOrder(data.getOrderId());
                                }
                            }
                        }).setTitleText("").setSubmitText("确定").show();
                    }
                });                break;
            // 待收货
            case 4:
                // Awaiting receipt: the button confirms receipt for the first product's detail id.
                // With more than one product, both this button and the logistics button are
                // hidden.
                btnComment.setVisibility(View.GONE);
                btnPlay.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                btnPlay.setTextColor(getResources().getColor(R.color.color_888888));
                btnPlay.setText("确认收货");
                btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ConfirmDialog(MyOrderDetailActivity.this, R.style.dialog, "您确定要确认收货吗？", new ConfirmDialog.ClickListener() {
                            @Override
                            public void onDialogAction(Dialog dialog, boolean isSubmit) {
                                if (isSubmit) {
                                    dialog.dismiss();
                                    // Confirming receipt sends the first product's order detail id
                                    // to presenter.confirmReceipt.
                                    presenter.confirmReceipt(data.getProductList().get(0).getOrderDetailId());
                                }
                            }
                        }).setTitleText("").setSubmitText("确定").show();
                    }
                });
                if (productListSize > 1) {
                    btnViewLogistics.setVisibility(View.GONE);
                    btnPlay.setVisibility(View.GONE);

                } else {
                    btnViewLogistics.setVisibility(View.VISIBLE);
                    btnPlay.setVisibility(View.VISIBLE);
                }
                btnViewLogistics.setText("查看物流");
                btnViewLogistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // openLogisticsInfo decides from all products' express URLs whether to
                        // open one express page or a grouped logistics list.
                        openLogisticsInfo(data.getProductList());
                    }
                });
                break;
            // 已完成
            case 5:
                // Completed: the same canDel choice as status 3 applies, but here the returnStatus
                // override sits inside the refund branch, so a deletable order keeps its delete
                // button.
                btnPlay.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                btnPlay.setTextColor(getResources().getColor(R.color.color_888888));
/*1 : 可删除，2 : 可退款申请*/
                if (data.getCanDel() == 1) {
                    btnPlay.setText("删除订单");
                    btnPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ConfirmDialog(MyOrderDetailActivity.this, R.style.dialog, "您确定要删除订单吗？", new ConfirmDialog.ClickListener() {
                                @Override
                                public void onDialogAction(Dialog dialog, boolean isSubmit) {
                                    if (isSubmit) {
                                        dialog.dismiss();
                                        presenter.deleteOrder(data.getOrderId());
                                    }
                                }
                            }).setTitleText("").setSubmitText("确定").show();
                        }
                    });
                } else if (data.getCanDel() == 2 || data.getCanDel() == 0) {
                    btnPlay.setText("申请退款");
                    btnPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ConfirmDialog(MyOrderDetailActivity.this, R.style.dialog, "您确定要申请退款吗？", new ConfirmDialog.ClickListener() {
                                @Override
                                public void onDialogAction(Dialog dialog, boolean isSubmit) {
                                    if (isSubmit) {
                                        dialog.dismiss();
                                        presenter.requestRefund(data.getProductList().get(0).getOrderDetailId(), null);
                                    }
                                }
                            }).setTitleText("").setSubmitText("确定").show();
                        }
                    });
                    // The default branch only resets text and visibility. The refund listener set
                    // just above therefore stays attached.
                    if (productListSize == 1) {


                        int returnStatus = data.getProductList().get(0).getReturnStatus();
                        switch (returnStatus) {
                            case 1:
                                btnPlay.setVisibility(View.GONE);
                                tvPlay.setVisibility(View.VISIBLE);
                                tvPlay.setText("退款审核中");

                                break;
                            case 2:
                                btnPlay.setVisibility(View.GONE);
                                tvPlay.setVisibility(View.VISIBLE);
                                tvPlay.setText("退款审核中");

                                break;
                            case 3:
                                btnPlay.setVisibility(View.GONE);
                                tvPlay.setVisibility(View.VISIBLE);
                                tvPlay.setText("已拒绝退款");

                                break;
                            case 4:
                                btnPlay.setVisibility(View.VISIBLE);
                                btnPlay.setText("已删除");
                                tvPlay.setVisibility(View.GONE);
                                btnPlay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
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
                }

                // Several products hide the action button, and the header shows only when every
                // row has the same status, as for status 3.
                if (productListSize > 1) {
                    btnPlay.setVisibility(View.GONE);
                    if (allProductsSameStatus) {
                        btnPlay.setVisibility(View.GONE);
                        ivStatus.setVisibility(View.VISIBLE);
                        tvStatus.setVisibility(View.VISIBLE);
                        rlStatus.setVisibility(View.VISIBLE);
                    } else {
                        btnPlay.setVisibility(View.GONE);
                        ivStatus.setVisibility(View.GONE);
                        tvStatus.setVisibility(View.GONE);
                        rlStatus.setVisibility(View.GONE);
                    }
                }
                btnViewLogistics.setVisibility(View.GONE);


                // Collects the detail ids and image URLs of every product with canComment 1 into
                // one EvaluationEntity, sent to EvaluationActivity as the Evaluation extra.
                // Example: canComment values 1,0,1 collect the first and third products. If none
                // qualify, this case does not touch the comment button's visibility.
                final EvaluationEntity orderInfo = new EvaluationEntity();
                final List<String> orderDetailIdList = new ArrayList<>();
                final List<String> photoList = new ArrayList<>();
                orderInfo.setOrderDetailIds(orderDetailIdList);
                orderInfo.setPics(photoList);

                boolean anyCommentable = false;
                for (int j = 0; j < data.getProductList().size(); j++) {
                    if (data.getProductList().get(j).getCanComment() == 1) {
                        anyCommentable = true;
                        orderDetailIdList.add(data.getProductList().get(j).getOrderDetailId());
                        photoList.add(data.getProductList().get(j).getImageUrl());
                    }
                }

                if (anyCommentable) {
                    btnComment.setVisibility(View.VISIBLE);

                    btnComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(btnComment.getContext(), EvaluationActivity.class);
                            intent.putExtra("Evaluation", orderInfo);
                            btnComment.getContext().startActivity(intent);
                        }
                    });
                }
                break;

            // 已关闭
            case 6:
                btnComment.setVisibility(View.GONE);
                btnPlay.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                btnPlay.setTextColor(getResources().getColor(R.color.color_888888));
                btnPlay.setText("删除订单");
                btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ConfirmDialog(MyOrderDetailActivity.this, R.style.dialog, "您确定要删除订单吗？", new ConfirmDialog.ClickListener() {
                            @Override
                            public void onDialogAction(Dialog dialog, boolean isSubmit) {
                                if (isSubmit) {
                                    dialog.dismiss();
                                    presenter.deleteOrder(data.getOrderId());
                                }
                            }
                        }).setTitleText("").setSubmitText("确定").show();
                    }
                });

                btnViewLogistics.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Sets the header icon, text and colour for statuses 1, 3, 4, 5 and 6, with completed in a
     * different colour from the rest. For 4 and 6 with several products, it shows the header only
     * when every row shares one status. For 3 and 5 that toggling happens in updateButtons, which
     * runs after this. Status 1 does not toggle the header at all.
     */
    private void updateStatusView(DetailEntity.DataBean data, int productListSize, boolean allProductsSameStatus) {
        int status = data.getStatus();
        switch (status) {
            case 3:

                ivStatus.setImageResource(R.mipmap.icon_detail_daifahuo);
                tvStatus.setText("待发货");
                tvStatus.setTextColor(getResources().getColor(R.color.color_FF563B));
                break;
            case 1:

                ivStatus.setImageResource(R.mipmap.icon_detail_daifukuan);
                tvStatus.setText("待付款");
                tvStatus.setTextColor(getResources().getColor(R.color.color_FF563B));
                break;
            case 4:

                ivStatus.setImageResource(R.mipmap.icon_detail_yifahuo);
                tvStatus.setText("待收货");
                tvStatus.setTextColor(getResources().getColor(R.color.color_FF563B));

                if (productListSize == 1) {

                } else if (productListSize > 1) {
                    btnPlay.setVisibility(View.GONE);
                    if (allProductsSameStatus) {
                        btnPlay.setVisibility(View.GONE);
                        ivStatus.setVisibility(View.VISIBLE);
                        tvStatus.setVisibility(View.VISIBLE);
                        rlStatus.setVisibility(View.VISIBLE);
                    } else {
                        btnPlay.setVisibility(View.GONE);
                        ivStatus.setVisibility(View.GONE);
                        tvStatus.setVisibility(View.GONE);
                        rlStatus.setVisibility(View.GONE);
                    }
                }

                break;
            case 5:
                ivStatus.setImageResource(R.mipmap.icon_detail_wancheng);
                tvStatus.setTextColor(getResources().getColor(R.color.color_1DBA81));
                tvStatus.setText("已完成");

                break;
            case 6:
                ivStatus.setImageResource(R.mipmap.icon_detail_guanbi);
                tvStatus.setTextColor(getResources().getColor(R.color.color_FF563B));
                tvStatus.setText("已关闭");

                // These visibilities are set before updateButtons attaches the delete action.
                // updateButtons' status 6 case does not change them again.
                btnPlay.setVisibility(View.VISIBLE);
                btnViewLogistics.setVisibility(View.GONE);
                if (productListSize == 1) {
                } else if (productListSize > 1) {


                    if (allProductsSameStatus) {
                        ivStatus.setVisibility(View.VISIBLE);
                        tvStatus.setVisibility(View.VISIBLE);
                        rlStatus.setVisibility(View.VISIBLE);
                    } else {
                        ivStatus.setVisibility(View.GONE);
                        tvStatus.setVisibility(View.GONE);
                        rlStatus.setVisibility(View.GONE);
                    }
                }

                break;
        }
    }

    /**
     * 所有的状态一样
     *
     * @param detail
     * @return
     */
    private boolean allProductsSameStatus(DetailEntity detail) {
        // Compares each row's detail status with the first row's and stops at the first mismatch.
        // Example: statuses 4,4,5 return false at the third row. A single row returns true at
        // once.
        List<DetailEntity.DataBean.ProductListBean> productList = detail.getData().getProductList();
        if (productList.size() == 1) {
            return true;
        }
        int status = productList.get(0).getDetailOrderStatus();
        for (DetailEntity.DataBean.ProductListBean bean : productList) {
            if (status != bean.getDetailOrderStatus()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开物流查看
     *
     * @param products
     */
    private void openLogisticsInfo(List<DetailEntity.DataBean.ProductListBean> products) {
        // Groups products that have an express URL into a map keyed by that URL. Each entry holds
        // LogisticsEntity copies of the row's express and product fields. Rows without a URL are
        // left out of the map.
        LogisticsInfoEntity info = new LogisticsInfoEntity();
        HashMap<String, List<LogisticsEntity>> itemlogistics = new HashMap<>();
        info.setItemLogisticsEntities(itemlogistics);

        // url becomes the first non-empty express URL seen. The flag drops to false when a later
        // non-empty URL differs from it, and returns to true when any row with an empty URL
        // follows. Example: URLs A, A give true and open the page for A. URLs A, B give false and
        // open the grouped list. URLs A, B, then empty end true and open A.
        boolean allTheSame = true;
        String url = null;
        for (DetailEntity.DataBean.ProductListBean bean : products) {
            if (!TextUtils.isEmpty(bean.getExpressUrl()) && TextUtils.isEmpty(url)) {
                url = bean.getExpressUrl();
            }
            if (TextUtils.isEmpty(bean.getExpressUrl())) {
                allTheSame = true;
            } else if (!url.equals(bean.getExpressUrl())) {
                allTheSame = false;
            }
            if (!TextUtils.isEmpty(bean.getExpressUrl())) {
                List<LogisticsEntity> entities = itemlogistics.get(bean.getExpressUrl());

                if (entities == null) {
                    entities = new ArrayList<>();
                    itemlogistics.put(bean.getExpressUrl(), entities);
                }

                LogisticsEntity entity = new LogisticsEntity();
                entity.setExpressCode(bean.getExpressCode());
                entity.setExpressName(bean.getExpressName());
                entity.setExpressNo(bean.getExpressNo());
                entity.setExpressUrl(bean.getExpressUrl());
                entity.setTypeName(bean.getTypeName());
                entity.setFruitUrl(bean.getImageUrl());
                entity.setTitle(bean.getTitle());
                entities.add(entity);
            }
        }

        // The single-page branch passes url, which stays null when no product has an express URL.
        if (allTheSame) {
            Intent intent = new Intent(this, ExpressInquiryActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LogisticsInquiryActivity.class);
            intent.putExtra("Logistics", info);
            startActivity(intent);
        }
    }

    private void openExpressInquiry(List<DetailEntity.DataBean.ProductListBean> products, int position) {
        // position must be within 0..size-1.
        String url = products.get(position).getExpressUrl();
        Intent intent = new Intent(this, ExpressInquiryActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void showError(String msg) {
        if (productList.isEmpty()) {
            viewNetError.setVisibility(View.VISIBLE);
        }
        reshlayout.setRefreshing(false);
        ToastUtil.show(this, msg);
    }

    @Override
    public void showBalancePayment(final CreateBalancePaymentOrderEntity entity) {
        if (entity == null) {
            return;
        }

        double totalMoney = detail.getData().getTotalMoney();
        startPay(entity.getData().getOrderDetailInfoId(), totalMoney);
    }

    @Override
    public void showDeleteResult() {
        ToastUtil.show(this, "订单已经删除");
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        // Result code 1 with refresh=true tells the caller to reload its order list.
        // showCancelResult, pay and onBackPressed use the same pair.
        setResult(1, intent);
        finish();
    }

    @Override
    public void showCancelResult() {
        ToastUtil.show(this, "订单已经取消");
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        setResult(1, intent);
        finish();
    }

    @Override
    public void showPayInfo(PayInfoEntity.DataBean entity, int type) {

        payWithChannel(entity,type);
    }

    @Override
    public void showConfirmResult() {
        presenter.loadDetail(orderId);
    }

    @Override
    public void showRefundResult() {
        // The flag makes a later back press ask the caller to refresh. The reload updates the
        // refund label on this screen.
        refreshOnBack = true;
        ToastUtil.show(this, "提交申请成功");
        presenter.loadDetail(orderId);
    }

    @Override
    public void showUnionPayInfo(UUPayInfoEntity entity) {
        UPPayAssistEx.startPay(this, null, null, entity.getData(), "00");
    }



    /**
     * Shows the bottom pay sheet for an order number and amount. When the dialog reports a choice,
     * type 1 asks the presenter for UnionPay data; any other type asks for generic pay info, which
     * later reaches payWithChannel. The listener is replaced on each call and forwards the order
     * number that the dialog reports, not the one passed here.
     */
    private void startPay(String orderNumber, double amount) {
        if (payPopup == null) {
            payPopup = new PayDialog(this, amount);
        }

        payPopup.setPayListener(new ItemChangeListener() {
            @Override
            public void onItemChanged(String orderNumber, int type) {
                if (type == 1) {
                    presenter.loadUnionPayInfo(orderNumber, false);
                } else {
                    presenter.loadPayInfo(orderNumber, type, false);
                }
            }
        });
        payPopup.setPayInfo(amount, 1, orderNumber);
        // A freshly inflated layout serves only as the anchor view for showAtLocation.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        payPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Type 2 parses orderInfo into OrderInfoBean and sends a WeChat PayReq built from its fields.
     * Type 3 hands orderInfo unchanged to AliPayHelper. Type 1 does nothing here, since startPay
     * sends that choice to loadUnionPayInfo and its payload arrives in showUnionPayInfo.
     */
    public void payWithChannel(PayInfoEntity.DataBean entity, int type) {
        String orderInfo = entity.getOrderInfo();

        if (type == 1) {
        } else if (type == 2) {
            // Turns escaped quotes into plain ones before parsing. Example: {\"appid\":\"x\"}
            // becomes {"appid":"x"}, which Gson can read.
            String json = orderInfo.replace("\\\"", "\"");
            Gson gson = new Gson();
            OrderInfoBean bean = gson.fromJson(json, OrderInfoBean.class);

            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            PayReq req = new PayReq();
            req.appId = bean.getAppid();
            req.partnerId = bean.getPartnerid();
            req.prepayId = bean.getPrepayid();
            req.nonceStr = bean.getNoncestr();
            req.timeStamp = bean.getTimestamp();
            req.packageValue = bean.getPackageX();
            req.sign = bean.getSign();
            api.sendReq(req);

        } else if (type == 3) {
            new AliPayHelper.Builder()
                    .build()
                    .pay(this, orderInfo);
        }
    }

    @Subscribe
    public void pay(PayEvent event) {
        if (event.isPaySucess()) {
            ToastUtil.show(this, "支付成功");
            Intent intent = new Intent();
            intent.putExtra("refresh", true);
            setResult(1, intent);
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        if (refreshOnBack) {
            Intent intent = new Intent();
            intent.putExtra("refresh", true);
            setResult(1, intent);
        }
        finish();
    }

    // The UnionPay result ("pay_result") comes back here and is heard as a PayEvent.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.hasExtra("pay_result")) {
            PayEvent payEvent = new PayEvent();
            // Success needs both a pay_result of success, in any letter case, and a result_data
            // extra. Any other result still posts an event, marked as failed.
            payEvent.setPaySucess("success".equalsIgnoreCase(data.getStringExtra("pay_result")) && data.hasExtra("result_data"));
            EventBus.getDefault().post(payEvent);
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadDetail(orderId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }
}
