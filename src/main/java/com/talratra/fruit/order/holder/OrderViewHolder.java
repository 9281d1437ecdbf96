/*
 * Builds the "my orders" list row for one order by inflating a sub-row per product into a shared
 * container. The buttons on that order call an OrderActions listener or start the detail and
 * evaluation activities. Image, name, price, kind badge, specification and count differ per
 * sub-row, while order number, time, receiver, phone and address repeat on each. Only the last
 * sub-row gets the status footer, whose buttons, labels and icon depend on the order status. For
 * one-product orders they also depend on that product's return status.
 */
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
import com.talratra.fruit.order.acitivity.MyOrderDetailActivity;
import com.talratra.fruit.order.entity.EvaluationEntity;
import com.talratra.fruit.order.entity.MyOrderEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.OrderActions;
import unnamed.PriceFormat;

public class OrderViewHolder extends RecyclerView.ViewHolder{

    /**
     * Container for the per-product rows. It is cleared at the start of each bind because the
     * holder is reused for different orders.
     */
    private LinearLayout rootLayout;
    /**
     * Receives the open-detail, pay, cancel, refund, confirm-receipt, logistics and delete
     * actions. It is set once in the constructor and called from every click listener created in
     * bind.
     */
    private OrderActions listener;

    public OrderViewHolder(View itemView,OrderActions listener) {
        super(itemView);
        this.listener=listener;
        rootLayout=(LinearLayout)itemView.findViewById(R.id.ll_root);
    }

    /**
     * currPosition is the adapter position passed to the cancel, refund and delete callbacks, and
     * the listeners keep the value from this bind. An order with an empty product list adds no
     * rows and so shows no footer.
     */
    public void bind(MyOrderEntity.DataBean.OrderListBean order, int currPosition) {
        // Without this, rows from the order previously bound to this recycled holder would stay
        // above the new ones.
        rootLayout.removeAllViews();

        // 填充订单中的商品数量
        int productSize = order.getProductList().size();
        for (int i = 0; i < productSize; i++) {
            // Copy of the loop index for the anonymous click listeners to capture. For the footer
            // buttons it is the last product's index, which is 0 for a one-product order.
            final int productIndex = i;
            // Each product gets a freshly inflated row, so views left at their layout defaults
            // here never carry state from another bind.
            View view=View.inflate(rootLayout.getContext(), R.layout.item_my_order,null);
            //---------------商品图片-----------------------
            ImageView ivFruit = (ImageView) view.findViewById(R.id.iv_fruit);
            //配置Glide
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_default)
                    .error(R.mipmap.icon_default)
                    .fallback(R.mipmap.icon_default);
            Glide.with(ivFruit)
                    .asBitmap()
                    .apply(options)
                    .load(order.getProductList().get(i).getImageUrl())
                    .into(ivFruit);
            //--------------商品名称------------------------
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText(order.getProductList().get(i).getTitle());
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
            ImageView ivKind = (ImageView) view.findViewById(R.id.iv_kind);

            //------------------订单信息--------------------------
            TextView tvOrderId = (TextView) view.findViewById(R.id.tv_order_id);
            // Order-level details are written on every product row, not only on the first.
            tvOrderId.setText("订单:" + order.getOrderNo());
            TextView tvTime = (TextView) view.findViewById(R.id.tv_order_time);
            // Full date and time with seconds, reading getOrderTime() as epoch milliseconds in the
            // device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdf.format(new Date(order.getOrderTime()));
            tvTime.setText("日期:"+time);
            TextView tvReceiverName = (TextView) view.findViewById(R.id.tv_receiver_name);
            tvReceiverName.setText("收件人:" + order.getReceiverName());
            TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            tvPhone.setText("电话:" + order.getMobile());
            TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
            tvAddress.setText("地址:" + order.getReceiverAddress());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any product row reports the order id and the index of that
                    // particular product.
                    listener.onOpenDetail(order.getOrderId(),productIndex);
                }
            });
            //------------------商品金额------------------------------
            switch (order.getProductList().get(i).getKind()) {
                case 0:
                    // For an ordinary product a current price of zero falls back to the original
                    // price. For example, nowPrice 0 with originalPrice 12 shows the 12, formatted
                    // by PriceFormat.
                    if (order.getProductList().get(i).getNowPrice() == 0){
                        tvPrice.setText("¥" + PriceFormat.formatFloat(order.getProductList().get(i).getOriginalPrice()));
                    }else {
                        tvPrice.setText("¥" + PriceFormat.formatFloat(order.getProductList().get(i).getNowPrice()));
                    }
                    // Clears the badge image for ordinary products.
                    ivKind.setImageBitmap(null);
                    break;
                case 1:
                    tvPrice.setText("¥" + PriceFormat.formatFloat(order.getProductList().get(i).getNowPrice()));
                    ivKind.setImageResource(R.mipmap.icon_type_special_price);
                    break;
                case 2:
                    tvPrice.setText("¥" + PriceFormat.formatFloat(order.getProductList().get(i).getNowPrice()));
                    ivKind.setImageResource(R.mipmap.icon_type_activity);
                    break;
                case 3:
                    tvPrice.setText("¥" + PriceFormat.formatFloat(order.getProductList().get(i).getOriginalPrice()));
                    ivKind.setImageResource(R.mipmap.icon_type_presale);
                    break;
            }

            TextView tvSpecification = (TextView) view.findViewById(R.id.tv_specification);
            tvSpecification.setText("规格："+order.getProductList().get(i).getTypeName());
            TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvNum.setText("×" +order.getProductList().get(i).getCount());
            TextView tvPlay = (TextView) view.findViewById(R.id.tv_play);

            // The status footer is filled only on the last product row, so it appears once below
            // all of an order's products.
            if (i == productSize - 1) {
                ImageView ivStatus = (ImageView) view.findViewById(R.id.iv_status);
                TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);
                Button btn_play = (Button) view.findViewById(R.id.btn_play);
                final Button btn_comment = (Button) view.findViewById(R.id.btn_comment);
                Button btnViewLogistics = (Button) view.findViewById(R.id.btn_view_logistics);
                // Statuses without a case leave the buttons, labels and icon as the layout
                // inflates them. Only the totals written after this switch change.
                switch (order.getStatus()) {
                    case 1:  //待付款
                        btn_comment.setVisibility(View.GONE);
                        btn_play.setText("去支付");
                        btn_play.setBackgroundResource(R.drawable.shape_btn_play_bg);
                        btn_play.setTextColor(rootLayout.getResources().getColor(R.color.color_de3554));
                        // In the pending-payment state the logistics button is reused as a
                        // cancel-order button.
                        btnViewLogistics.setVisibility(View.VISIBLE);
                        btn_play.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Pays for the whole order, passing its total money rather than
                                // one product's price.
                                listener.onPay(order.getOrderId(),order.getTotalMoney());
                            }
                        });
                        btnViewLogistics.setText("取消订单");
                        btnViewLogistics.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onCancel(order.getOrderId(),currPosition);
                            }
                        });

                        ivStatus.setImageResource(R.drawable.icon_order_daizhifu);
                        tvStatus.setText("待支付");
                        break;
                    case 3:  //待发货
                        btn_comment.setVisibility(View.GONE);
                        btn_play.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                        btn_play.setTextColor(rootLayout.getResources().getColor(R.color.color_888888));
                        btnViewLogistics.setVisibility(View.GONE);
                        btn_play.setText("申请退款");
                        btn_play.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Refunds go by order detail id, one per product. An order with
                                // several products therefore opens MyOrderDetailActivity with the
                                // "orderId" extra instead of calling the listener.
                                if (order.getProductList().size() > 1){
                                    Intent intent = new Intent(btn_play.getContext(), MyOrderDetailActivity.class);
                                    intent.putExtra("orderId", order.getOrderId());
                                    btn_play.getContext().startActivity(intent);
                                }else {
                                    // Only a one-product order reaches here, so productIndex is 0
                                    // and that product's detail id is refunded.
                                    listener.onRefund(order.getProductList().get(productIndex).getOrderDetailId(),currPosition);
                                }
                            }
                        });
                        ivStatus.setImageResource(R.drawable.icon_order_daifahuo);
                        tvStatus.setText("待发货");
                        // The return-status labels apply only to a one-product order whose canDel
                        // is not 1. Otherwise the refund button set above stays as it is.
                        if ((order.getCanDel() == 1) || (order.getProductList().size() > 1)){
                        }else {
                            // Return status 1 or 2 swaps the button for an under-review label, 3
                            // shows refused and 4 shows refunded. For 4 the click handler is also
                            // replaced with an empty one. Any other value keeps the refund button
                            // visible.
                            switch (order.getProductList().get(i).getReturnStatus()){
                                case 1:
                                    btn_play.setVisibility(View.GONE);
                                    tvPlay.setVisibility(View.VISIBLE);
                                    tvPlay.setText("退款审核中");
                                    break;
                                case 2:
                                    btn_play.setVisibility(View.GONE);
                                    tvPlay.setVisibility(View.VISIBLE);
                                    tvPlay.setText("退款审核中");
                                    break;
                                case 3:
                                    btn_play.setVisibility(View.GONE);
                                    tvPlay.setVisibility(View.VISIBLE);
                                    tvPlay.setText("已拒绝退款");
                                    break;
                                case 4:
                                    btn_play.setVisibility(View.GONE);
                                    tvPlay.setText("已退款");
                                    tvPlay.setVisibility(View.VISIBLE);
                                    btn_play.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    break;
                                default:
                                    btn_play.setVisibility(View.VISIBLE);
                                    tvPlay.setVisibility(View.GONE);
                                    btn_play.setText("申请退款");
                                    break;
                            }
                        }

                        break;
                    case 4:  //待收货
                        btn_comment.setVisibility(View.GONE);
                        btn_play.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                        btn_play.setTextColor(rootLayout.getResources().getColor(R.color.color_888888));
                        // For a multi-product order the click opens the detail page, as for
                        // refunds.
                        btn_play.setText("确认收货");
                        btn_play.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (order.getProductList().size() > 1){
                                    Intent intent = new Intent(btn_play.getContext(), MyOrderDetailActivity.class);
                                    intent.putExtra("orderId", order.getOrderId());
                                    btn_play.getContext().startActivity(intent);
                                }else {
                                    // Confirming receipt of a one-product order goes through
                                    // listener.onConfirmReceipt with that product's order detail id. Larger
                                    // orders go to the detail page instead.
                                    listener.onConfirmReceipt(order.getProductList().get(productIndex).getOrderDetailId());
                                }
                            }
                        });
                        // For orders awaiting receipt the second button becomes a logistics
                        // viewer.
                        btnViewLogistics.setVisibility(View.VISIBLE);
                        btnViewLogistics.setText("查看物流");
                        btnViewLogistics.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the whole product list with the last product's index,
                                // since this button sits on the last row.
                                listener.showLogistics(order.getProductList(),productIndex);
                            }
                        });
                        ivStatus.setImageResource(R.drawable.icon_order_daishouhuo);
                        tvStatus.setText("待收货");
                        break;
                    case 5:  //已完成
                        // The comment button is not hidden at the start of this case. It is only
                        // shown below when some product can be commented on.
                        btn_play.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                        btn_play.setTextColor(rootLayout.getResources().getColor(R.color.color_888888));
                        // canDel 1 offers deletion, while 0 or 2 offer a refund. Any other value
                        // leaves the button's text and click handler as inflated.
                        if (order.getCanDel() == 1){
                            btn_play.setText("删除订单");
                            btn_play.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onDelete(order.getOrderId(),currPosition);
                                }
                            });
                        }else if (order.getCanDel() == 2 || order.getCanDel() == 0){
                            btn_play.setText("申请退款");
                            btn_play.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (order.getProductList().size() > 1){
                                        Intent intent = new Intent(btn_play.getContext(), MyOrderDetailActivity.class);
                                        intent.putExtra("orderId", order.getOrderId());
                                        btn_play.getContext().startActivity(intent);
                                    }else {
                                        listener.onRefund(order.getProductList().get(productIndex).getOrderDetailId(),currPosition);
                                    }

                                }
                            });
                            // A several-product order keeps the refund button, which opens the
                            // detail page. Only a one-product order shows its return status here.
                            if (order.getProductList().size()>1){

                            }else {
                                switch (order.getProductList().get(i).getReturnStatus()){
                                    case 1:
                                        btn_play.setVisibility(View.GONE);
                                        tvPlay.setVisibility(View.VISIBLE);
                                        tvPlay.setText("退款审核中");
                                        break;
                                    case 2:
                                        btn_play.setVisibility(View.GONE);
                                        tvPlay.setVisibility(View.VISIBLE);
                                        tvPlay.setText("退款审核中");
                                        break;
                                    case 3:
                                        btn_play.setVisibility(View.GONE);
                                        tvPlay.setVisibility(View.VISIBLE);
                                        tvPlay.setText("已拒绝退款");
                                        break;
                                    case 4:
                                        btn_play.setVisibility(View.GONE);
                                        tvPlay.setText("已退款");
                                        tvPlay.setVisibility(View.VISIBLE);
                                        btn_play.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                                        break;
                                    default:
                                        btn_play.setVisibility(View.VISIBLE);
                                        tvPlay.setVisibility(View.GONE);
                                        btn_play.setText("申请退款");
                                        break;
                                }
                            }

                        }

                        // A completed order shows no logistics button.
                        btnViewLogistics.setVisibility(View.GONE);
                        ivStatus.setImageResource(R.drawable.icon_order_yiwancheng);
                        tvStatus.setText("已完成");
                        //自定义一个类来传参
                        final EvaluationEntity entity = new EvaluationEntity();
                        //创建两个list存放数据
                        List<String> productIds = new ArrayList<>();
                        List<String> urls = new ArrayList<>();
                        entity.setOrderDetailIds(productIds);
                        entity.setPics(urls);
                        boolean canComment = false;
                        // Collects the detail id and image URL of each product whose canComment is
                        // 1, at the same index in both lists. For products A, B, C where only A
                        // and C can be commented, the ids and pics both hold A then C.
                        for (int j = 0; j < order.getProductList().size(); j++) {
                            if (order.getProductList().get(j).getCanComment() == 1){
                                productIds.add(order.getProductList().get(j).getOrderDetailId());
                                urls.add(order.getProductList().get(j).getImageUrl());
                                canComment = true;
                            }
                        }
                        // The button is made visible only when at least one product can be
                        // commented on. Otherwise its visibility is not changed in this case.
                        if (canComment){
                            btn_comment.setVisibility(View.VISIBLE);
                            btn_comment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(btn_comment.getContext(), EvaluationActivity.class);
                                    // The entity is passed through putExtra, so EvaluationEntity
                                    // must be Serializable or Parcelable.
                                    intent.putExtra("Evaluation",entity);
                                    btn_comment.getContext().startActivity(intent);
                                }
                            });
                        }
                        break;
                    case 6: //已关闭
                        btn_comment.setVisibility(View.GONE);
                        btn_play.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                        btn_play.setTextColor(rootLayout.getResources().getColor(R.color.color_888888));
                        // Closed orders only offer deletion, reported with the order id and the
                        // adapter position.
                        btn_play.setText("删除订单");
                        btn_play.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onDelete(order.getOrderId(),currPosition);
                            }
                        });
                        btnViewLogistics.setVisibility(View.GONE);
                        ivStatus.setImageResource(R.drawable.icon_order_yiguanbi);
                        tvStatus.setText("已关闭");
                        break;
                }
                //--------------统计商品数量-------------
                TextView subtotal_tet = (TextView) view.findViewById(R.id.tv_subtotal_tet);
                // The count, money and freight are order-wide values read from the order, not
                // summed over the rows shown. The count and the formatted freight go in as format
                // arguments of string resources.
                subtotal_tet.setText(rootLayout.getResources().getString(R.string.tv_subtotal_num,order.getTotalCount()));
                //---------------统计商品总金额-------------
                TextView tvSubtotal = (TextView) view.findViewById(R.id.tv_subtotal);
                tvSubtotal.setText(PriceFormat.formatDouble(order.getTotalMoney()));
                //---------------统计商品邮费-----------------
                TextView tvFreight = (TextView) view.findViewById(R.id.tv_freight);
                tvFreight.setText(rootLayout.getResources().getString(R.string.freight,PriceFormat.formatFloat(order.getExpressFee())));
                // The status area is shown only on the last row; other rows keep the layout's
                // default for rl_status.
                view.findViewById(R.id.rl_status).setVisibility(View.VISIBLE);
            }
            // Rows are appended in product-list order, so the footer row always ends up at the
            // bottom.
            rootLayout.addView(view);
        }
    }


}
