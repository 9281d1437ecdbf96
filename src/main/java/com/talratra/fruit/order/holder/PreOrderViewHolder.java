package com.talratra.fruit.order.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.order.acitivity.EvaluationActivity;
import com.talratra.fruit.order.entity.EvaluationEntity;
import com.talratra.fruit.order.entity.MyPresellListEntitity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.PresellActions;
import unnamed.DecimalMath;
import unnamed.PriceFormat;
import unnamed.ToastUtil;

public class PreOrderViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout rootLayout;
    private PresellActions listener;

    public PreOrderViewHolder(View itemView, PresellActions listener) {
        super(itemView);
        this.listener = listener;
        this.rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
    }

    /**
     * Binds one presale order. The time argument is compared against salesTime and tailingTime, so
     * it must use the same unit as those fields. position is passed back to the listener callbacks
     * that take one.
     */
    public void bindOrderItem(MyPresellListEntitity.DataBean.OrderListBean item, int position, long time) {
        // The holder is recycled, so old content is cleared first. Each bind then inflates a fresh
        // row, so visibility, text and click listeners never carry over from the previous order;
        // without this, rows would stack up inside ll_root.
        rootLayout.removeAllViews();
        // No parent is passed, so layout params come from addView at the end.
        View itemView = View.inflate(rootLayout.getContext(), R.layout.item_my_pre_order, null);
        ImageView imageview = (ImageView)itemView.findViewById(R.id.iv_fruit);
        RequestOptions options2 = new RequestOptions().placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).fallback(R.mipmap.icon_default);
        Glide.with(imageview).asBitmap().apply(options2).load(item .getImageUrl()).into(imageview);

        TextView title=(TextView)itemView.findViewById(R.id.tv_title);
        title.setText(item.getTitle());
        TextView price=(TextView)itemView.findViewById(R.id.tv_price);
        TextView fruitType=(TextView)itemView.findViewById(R.id.tv_specification);
        fruitType.setText("规格："+item .getTypeName());
        TextView fruitbuycount=(TextView)itemView.findViewById(R.id.tv_num);
        fruitbuycount.setText("×"+item.getCount());
        ImageView kind=(ImageView)itemView.findViewById(R.id.iv_status);
        Button btn_pre=(Button)itemView.findViewById(R.id.btn_play);
        // temp is the unit original price. The row total adds the express fee to count × price
        // through DecimalMath. Example: 3 × 12.5 + 8 = 45.5.
        float temp = item.getOriginalPrice();


        price.setText("¥"+PriceFormat.formatFloat(temp));
        TextView deposit=(TextView)itemView.findViewById(R.id.tv_depost);
        deposit.setText("定金：¥"+PriceFormat.formatFloat(item .getDeposit()));

        //总价
        double temp1 =  DecimalMath.addFloat( DecimalMath.multiplyFloatByInt(temp, item.getCount()), item.getExpressFee() );

        TextView subtotal_tet=(TextView)itemView.findViewById(R.id.tv_subtotal_tet);
        Button view_logistics = (Button)itemView.findViewById(R.id.btn_view_logistics);
        ImageView iv_kind = (ImageView)itemView.findViewById(R.id.iv_kind);
        iv_kind.setImageResource(R.mipmap.icon_type_presale);

        TextView tv_weikuan=(TextView)itemView.findViewById(R.id.tv_weikuan);
        //计算上市价格
        TextView tv_listing_price=(TextView)itemView.findViewById(R.id.tv_listing_price);
        tv_listing_price.setText("上市价格:¥"+PriceFormat.formatFloat(item .getOriginalPrice()));
        // Remaining balance = unit price × count − deposit + express fee, computed in plain float
        // rather than through DecimalMath. Example: 12.5 × 3 − 20 + 8 = 25.5.
        float weipric=item .getOriginalPrice()*item .getCount()-item .getDeposit()+item .getExpressFee();
        TextView play_text=(TextView)itemView.findViewById(R.id.tv_play);
        Button btn_comment = (Button)itemView.findViewById(R.id.btn_comment);
        ((TextView)itemView.findViewById(R.id.tv_order_id)).setText("订单:"+item.getOrderNo());
        ((TextView)itemView.findViewById(R.id.tv_order_time)).setText("日期:"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item .getOrderTime())));
        ((TextView)itemView.findViewById(R.id.tv_receiver_name)).setText("收件人:"+item.getReceiverName());
        ((TextView)itemView.findViewById(R.id.tv_phone)).setText("电话:"+item.getMobile());
        ((TextView)itemView.findViewById(R.id.tv_address)).setText("地址:"+item.getReceiverAddress());


        TextView statusText = (TextView)itemView.findViewById(R.id.tv_status);
        // Only statuses 1 to 6 are handled. Any other value leaves the buttons and labels as the
        // inflated layout defines them, while the totals below are still filled in. Deposit
        // payment, cancel and delete use orderInfoId; balance, refund and receipt use
        // orderDetailId.
        switch (item.getDetailOrderStatus()) {
            case 1:
                btn_comment.setVisibility(View.GONE);
                play_text.setVisibility(View.GONE);
                btn_pre.setText("支付定金");
                btn_pre.setBackgroundResource(R.drawable.shape_btn_play_bg);
                btn_pre.setTextColor(rootLayout.getResources().getColor(R.color.color_de3554));
                btn_pre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The deposit payment passes orderInfoId with the deposit amount.
                        listener.onPay(item.getOrderInfoId(),item .getDeposit());
                    }
                });
                view_logistics.setVisibility(View.VISIBLE);
                view_logistics.setText("取消订单");
                view_logistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCancelOrder(item.getOrderInfoId(), position);
                    }
                });
                // Status 1 shows the deposit still due, while the balance line below shows what
                // will remain after it.
                subtotal_tet.setText("共" + item.getCount() + "件商品 待支付定金："+"¥"+PriceFormat.formatFloat(item.getDeposit()));
                kind.setImageResource(R.drawable.icon_order_daizhifu);
                statusText.setText("待支付");
                tv_weikuan.setText("待支付尾款：¥"+ PriceFormat.formatFloat(weipric)+"(含运费¥"+PriceFormat.formatFloat(item .getExpressFee())+")");

                break;
            case 2:
                btn_comment.setVisibility(View.GONE);
                //定金已充值
                btn_pre.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                btn_pre.setTextColor(rootLayout.getResources().getColor(R.color.color_888888));
                // Status 2 (deposit paid) splits into three states by comparing the caller's time
                // with the item's timestamps. Before salesTime the item is not yet on sale. Before
                // tailingTime the balance can be paid. Otherwise the order is expired. salesTime
                // is checked first, and a time equal to a bound falls through to the next state.
                if (item.getSalesTime() > time) {
                    //未上市
                    play_text.setVisibility(View.GONE);
                    btn_pre.setVisibility(View.VISIBLE);
                    btn_pre.setText("待上市");
                    kind.setImageResource(R.drawable.icon_order_daishangshi);
                    statusText.setText("待上市");
                    btn_pre.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.show(rootLayout.getContext(), "此预售商品未上市，敬请期待!");
                        }
                    });

                } else if (item.getTailingTime() > time) {
                    btn_pre.setBackgroundResource(R.drawable.shape_btn_play_bg);
                    btn_pre.setTextColor(rootLayout.getResources().getColor(R.color.color_de3554));
                    //判断过期时间，已过期将支付尾款改为已过期，未过期执行支付尾款
                    play_text.setVisibility(View.GONE);
                    btn_pre.setText("支付尾款");
                    btn_pre.setVisibility(View.VISIBLE);
                    kind.setImageResource(R.drawable.icon_order_daizhifu);
                    statusText.setText("待支付");
                    btn_pre.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The amount is recomputed from the item at click time with the same
                            // formula as weipric, so both stay equal only while the item is
                            // unchanged.
                            listener.onPayBalance(item.getOrderDetailId(),item .getOriginalPrice()*item .getCount()-item .getDeposit()+item .getExpressFee());
                        }
                    });


                } else {
                    play_text.setVisibility(View.VISIBLE);
                    btn_pre.setVisibility(View.GONE);
                    btn_comment.setVisibility(View.GONE);
                    play_text.setText("已过期"); //过期
                    kind.setImageResource(R.mipmap.icon_order_guoqi);
                    statusText.setText("过期");
                }
                // Shown after the time checks, so all three sub-states report the deposit as paid.
                subtotal_tet.setText("共" + item.getCount() + "件商品 已支付定金：" + "¥" + PriceFormat.formatFloat(item.getDeposit()));

                // No cancel or logistics action once the deposit is paid.
                view_logistics.setVisibility(View.GONE);
                tv_weikuan.setText("待支付尾款：¥"+ PriceFormat.formatFloat(weipric)+"(含运费¥"+PriceFormat.formatFloat(item .getExpressFee())+")");

                break;
            case 3:
                btn_comment.setVisibility(View.GONE);
                play_text.setVisibility(View.GONE);
                btn_pre.setVisibility(View.VISIBLE);
                btn_pre.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                btn_pre.setTextColor(rootLayout.getResources().getColor(R.color.color_888888));
                view_logistics.setVisibility(View.GONE);
                btn_pre.setText("申请退款");
                btn_pre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onApplyRefund(item.getOrderDetailId(), position);
                    }
                });
                kind.setImageResource(R.drawable.icon_order_daifahuo);
                statusText.setText("待发货");
                subtotal_tet.setText("共" + item.getCount() + "件商品 已支付定金："+"¥"+PriceFormat.formatFloat(item.getDeposit()));
                view_logistics.setVisibility(View.GONE);
                tv_weikuan.setText("已支付尾款：¥"+ PriceFormat.formatFloat(weipric)+"(含运费¥"+PriceFormat.formatFloat(item .getExpressFee())+")");
                // Refund progress is shown only when canDel is not 1. Return statuses 1 and 2 both
                // read as under review. Status 4 hides the button and gives it an empty listener.
                // Any other value leaves the refund button visible.
                if (item.getCanDel() != 1) {
                    // Each case sets both btn_pre and play_text visibility, so exactly one of the
                    // two shows.
                    switch (item.getReturnStatus()) {
                        case 1:
                            btn_pre.setVisibility(View.GONE);
                            play_text.setVisibility(View.VISIBLE);
                            play_text.setText("退款审核中");
                            break;
                        case 2:
                            btn_pre.setVisibility(View.GONE);
                            play_text.setVisibility(View.VISIBLE);
                            play_text.setText("退款审核中");
                            break;
                        case 3:
                            btn_pre.setVisibility(View.GONE);
                            play_text.setVisibility(View.VISIBLE);
                            play_text.setText("已拒绝退款");
                            break;
                        case 4:
                            btn_pre.setVisibility(View.GONE);
                            play_text.setText("已退款");
                            play_text.setVisibility(View.VISIBLE);

                            btn_pre.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            break;
                        default:
                            btn_pre.setVisibility(View.VISIBLE);
                            play_text.setVisibility(View.GONE);
                            btn_pre.setText("申请退款");
                            break;
                    }

                }
                break;
            case 4:
                btn_comment.setVisibility(View.GONE);
                play_text.setVisibility(View.GONE);
                btn_pre.setVisibility(View.VISIBLE);
                btn_pre.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                btn_pre.setTextColor(rootLayout.getResources().getColor(R.color.color_888888));
                btn_pre.setText("确认收货");
                btn_pre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onConfirmReceipt(item.getOrderDetailId());
                    }
                });
                // Only status 4 shows the logistics button, and it hands the whole item to the
                // listener.
                view_logistics.setVisibility(View.VISIBLE);
                view_logistics.setText("查看物流");
                view_logistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onViewLogistics(item);

                    }
                });
                kind.setImageResource(R.drawable.icon_order_daishouhuo);
                statusText.setText("待收货");
                subtotal_tet.setText("共" + item.getCount() + "件商品 已支付定金："+ PriceFormat.formatFloat(item.getDeposit()));
                tv_weikuan.setText("已支付尾款：¥"+PriceFormat.formatFloat(weipric)+"(含运费¥"+PriceFormat.formatFloat(item .getExpressFee())+")");

                break;
            case 5:
                play_text.setVisibility(View.GONE);
                btn_pre.setVisibility(View.VISIBLE);
                btn_pre.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                btn_pre.setTextColor(rootLayout.getResources().getColor(R.color.color_888888));
                btn_pre.setText("申请退款");
                btn_pre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onApplyRefund(item.getOrderDetailId(), position);
                    }
                });
                // canDel 1 turns the button into delete order. canDel 0 or 2 keeps refund and
                // reflects returnStatus. Any other value keeps the refund button already set
                // above.
                if (item.getCanDel() == 1) {
                    btn_pre.setText("删除订单");
                    btn_pre.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDeleteOrder(item.getOrderInfoId(), position);
                        }
                    });

                } else if (item.getCanDel() == 2||item.getCanDel()==0) {
                    btn_pre.setText("申请退款");
                    btn_pre.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onApplyRefund(item.getOrderDetailId(), position);
                        }
                    });
                    // Same return-status handling as in status 3. Status 4 hides the button, and
                    // any other value restores the refund button set just above.
                    switch (item.getReturnStatus()) {

                        case 1:
                            btn_pre.setVisibility(View.GONE);
                            play_text.setVisibility(View.VISIBLE);
                            play_text.setText("退款审核中");
                            break;
                        case 2:
                            btn_pre.setVisibility(View.GONE);
                            play_text.setVisibility(View.VISIBLE);
                            play_text.setText("退款审核中");
                            break;
                        case 3:
                            btn_pre.setVisibility(View.GONE);
                            play_text.setVisibility(View.VISIBLE);
                            play_text.setText("已拒绝退款");
                            break;
                        case 4:
                            btn_pre.setVisibility(View.GONE);
                            play_text.setText("已退款");
                            play_text.setVisibility(View.VISIBLE);

                            btn_pre.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            break;
                        default:
                            btn_pre.setVisibility(View.VISIBLE);
                            play_text.setVisibility(View.GONE);
                            btn_pre.setText("申请退款");
                            break;
                    }
                }
                view_logistics.setVisibility(View.GONE);
                kind.setImageResource(R.drawable.icon_order_yiwancheng);
                statusText.setText("已完成");
                view_logistics.setVisibility(View.GONE);
                subtotal_tet.setText("共" + item.getCount() + "件商品 已支付定金："+"¥"+PriceFormat.formatFloat(item.getDeposit()));
                tv_weikuan.setText("已支付尾款：¥"+PriceFormat.formatFloat(weipric)+"(含运费¥"+PriceFormat.formatFloat(item .getExpressFee())+")");
                // The entity carries only this order detail id and its image URL, and only when
                // canComment is 1. Otherwise the comment button is never wired.
                EvaluationEntity entity = new EvaluationEntity();
                List<String> data = new ArrayList<String>();
                List<String> pic = new ArrayList<String>();
                boolean canComment = false;
                entity.setOrderDetailIds(data);
                entity.setPics(pic);
                if (item.getCanComment() == 1) {
                    canComment = true;
                    data.add(item.getOrderDetailId());
                    pic.add(item.getImageUrl());
                }
                if (canComment) {
                    btn_comment.setVisibility(View.VISIBLE);
                    btn_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The anonymous listener reads btn_comment and entity, so both must
                            // stay effectively final.
                            Intent intent = new Intent(btn_comment.getContext(),EvaluationActivity.class);
                            // This putExtra overload requires EvaluationEntity to be Serializable
                            // or Parcelable.
                            intent.putExtra("Evaluation",entity);
                            btn_comment.getContext().startActivity(intent);
                        }
                    });

                }
                break;
            case 6:
                btn_comment.setVisibility(View.GONE);
                play_text.setVisibility(View.GONE);
                btn_pre.setVisibility(View.VISIBLE);
                btn_pre.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                btn_pre.setTextColor(rootLayout.getResources().getColor(R.color.color_888888));
                btn_pre.setText("删除订单");
                btn_pre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDeleteOrder(item.getOrderInfoId(), position);
                    }
                });
                view_logistics.setVisibility(View.GONE);
                kind.setImageResource(R.drawable.icon_order_yiguanbi);
                statusText.setText("已关闭");
                view_logistics.setVisibility(View.GONE);
                subtotal_tet.setText("共" + item.getCount() + "件商品 已支付定金："+"¥"+PriceFormat.formatFloat(item.getDeposit()));
                tv_weikuan.setText("已支付尾款：¥"+ PriceFormat.formatFloat(weipric)+"(含运费¥"+PriceFormat.formatFloat(item .getExpressFee())+")");
                break;
        }
        ((TextView) itemView.findViewById(R.id.tv_subtotal)).setText(PriceFormat.formatDouble(temp1));
        ((TextView) itemView.findViewById(R.id.tv_freight)).setText(rootLayout.getResources().getString(R.string.freight, PriceFormat.formatFloat(item.getExpressFee())));
        // The status area is shown for every order, whatever the status.
        itemView.findViewById(R.id.rl_status).setVisibility(View.VISIBLE);
        // The whole row reports clicks through onOpenDetail with orderInfoId. The buttons inside the
        // row handle their own clicks, so tapping them does not reach this listener.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOpenDetail(item.getOrderInfoId(), position);
            }
        });
        // The row is attached only after every field and listener is set.
        rootLayout.addView(itemView);
    }
}
