/*
 * Shows the product lines of one order in a RecyclerView, one row per product, and turns each
 * line's kind, detail status and return status into price text, badge images and action buttons.
 * calculateTotal sums each line's price times count, plus the freight, into shared fields.
 * bindHeadHolder prints those fields on the last row only, so calculateTotal has to run before the
 * rows are bound for the footer figures to be current. Button taps go to the OrderActions listener
 * given at construction, and tapping a row opens ProductDetailActivity for that product.
 */
package com.talratra.fruit.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.order.entity.DetailEntity;

import java.util.List;

import unnamed.DecimalMath;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.OrderActions;
import unnamed.PriceFormat;

public class MyOrderDetailAdapter extends RecyclerView.Adapter {

    /**
     * Product lines backing the rows. The adapter keeps this reference, so changes to the list
     * show up once the RecyclerView is notified. A null list gives zero rows in getItemCount.
     */
    private List<DetailEntity.DataBean.ProductListBean> products;
    private Context context;
    private OrderActions listener;
    /**
     * When true, rows with status 3, 4, 5 or 6 hide the status badge in orders of more than one
     * line; single-line orders hide the badge anyway.
     */
    private boolean hideStatus;
    /**
     * Running total filled by calculateTotal and shown on the last row; the freight is included
     * once.
     */
    private float subtotal;
    private float freight;
    /**
     * Sum of every line's count, shown in the last row's item-count text.
     */
    private int totalCount;

    public MyOrderDetailAdapter(List<DetailEntity.DataBean.ProductListBean> products,
                                Context context, OrderActions listener) {
        this.products = products;
        this.context = context;
        this.listener = listener;
    }

    public void setHideStatus(boolean hideStatus) {
        this.hideStatus = hideStatus;
    }

    /**
     * Recomputes subtotal, freight and totalCount from zero, so calling it again does not
     * double-count. Kind 0 uses nowPrice, or originalPrice when nowPrice is 0; kinds 1 and 2 use
     * nowPrice; kind 3 uses originalPrice, less the deposit at detail status 2. An empty list
     * leaves subtotal at 0 with no freight. Example: one kind 0 line with nowPrice 0,
     * originalPrice 10 and count 2, and freight 5, gives 20 + 5 = 25.
     */
    public void calculateTotal(float freightNum) {
        subtotal = 0.0f;
        freight = freightNum;
        totalCount = 0;
        for (int i = 0; products.size() > i; ++i) {
            // The count is added before the switch, so a line whose kind is outside 0 to 3 still
            // adds to totalCount but adds no price. If such a line is last, the freight is not
            // added either.
            totalCount += products.get(i).getCount();
            int count = products.get(i).getCount();
            switch (products.get(i).getKind()) {
                case 0:
                    subtotal = DecimalMath.addFloat(DecimalMath.multiplyFloatByInt(
                            products.get(i).getNowPrice() == 0.0f ? products.get(i).getOriginalPrice() : products.get(i).getNowPrice(),
                            count), subtotal);
                    // Freight is added only at the last index, so it counts once for the whole
                    // order rather than once per line.
                    if (i == products.size() - 1) {
                        subtotal = DecimalMath.addFloat(subtotal, freightNum);
                    }
                    break;
                case 1:
                case 2:
                    subtotal = DecimalMath.addFloat(DecimalMath.multiplyFloatByInt(products.get(i).getNowPrice(), count), subtotal);
                    if (i == products.size() - 1) {
                        subtotal = DecimalMath.addFloat(subtotal, freightNum);
                    }
                    break;
                case 3:
                    // Status 2 leaves only the balance owed, so the deposit comes off the unit
                    // price before multiplying; originalPrice 30, deposit 10 and count 2 add 40.
                    if (products.get(i).getDetailOrderStatus() == 2) {
                        subtotal = DecimalMath.addFloat(DecimalMath.multiplyFloatByInt(products.get(i).getOriginalPrice() - products.get(i).getDeposit(), count), subtotal);
                    } else {
                        subtotal = DecimalMath.addFloat(DecimalMath.multiplyFloatByInt(products.get(i).getOriginalPrice(), count), subtotal);
                    }
                    if (i == products.size() - 1) {
                        subtotal = DecimalMath.addFloat(subtotal, freightNum);
                    }
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return createHeadHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HeadHolder.
        bindHeadHolder((HeadHolder) viewHolder, position);

    }

    public HeadHolder createHeadHolder(ViewGroup parent, int viewType) {
        return new HeadHolder(inflateItemView(R.layout.item_my_order_detail));
    }

    /**
     * Fills one row from products.get(position) in this order: image, title, spec, price, status
     * badge and buttons, count, and row click. Views are looked up with findViewById on every
     * bind. Holders are recycled, so the branches set visibility explicitly instead of relying on
     * the layout defaults.
     */
    public void bindHeadHolder(HeadHolder headHolder, int position) {
        //商品图片
        ImageView iv_fruit = headHolder.itemView.findViewById(R.id.iv_fruit);
        // The default icon covers loading, a failed load and a null URL.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default)
                .fallback(R.mipmap.icon_default);
        // Glide binds the request to the ImageView, so a recycled view's earlier request is
        // replaced by this one.
        Glide.with(iv_fruit).asBitmap().apply(options).load(products.get(position).getImageUrl()).into(iv_fruit);
        //商品名称
        TextView tv_fruit = headHolder.itemView.findViewById(R.id.tv_fruit);
        tv_fruit.setText(products.get(position).getTitle());
        //规格
        TextView tv_specification = headHolder.itemView.findViewById(R.id.tv_specification);
        tv_specification.setText("规格：" + products.get(position).getTypeName());
        //价格
        TextView tv_price = headHolder.itemView.findViewById(R.id.tv_price);
        // The subtotal block appears only on the last row, so the order total shows once, beneath
        // all lines.
        if (getItemCount() - 1 == position) {
            headHolder.itemView.findViewById(R.id.rl_subtotal).setVisibility(View.VISIBLE);
        } else {
            headHolder.itemView.findViewById(R.id.rl_subtotal).setVisibility(View.GONE);
        }
        TextView tv_weikuan = headHolder.itemView.findViewById(R.id.tv_weikuan);
        TextView tv_freight = headHolder.itemView.findViewById(R.id.tv_freight);
        ImageView iv_kind = headHolder.itemView.findViewById(R.id.iv_kind);
        // Each kind picks the unit price the same way calculateTotal does. Every kind writes the
        // same subtotal, freight and count texts, but they are seen only on the last row, where
        // rl_subtotal is visible.
        switch (products.get(position).getKind()) {
            case 0:
                // Same fallback as calculateTotal: a nowPrice of exactly 0 means the original
                // price is shown.
                if (products.get(position).getNowPrice() == 0f) {
                    tv_price.setText(PriceFormat.formatFloat(products.get(position).getOriginalPrice()));
                } else {
                    tv_price.setText(PriceFormat.formatFloat(products.get(position).getNowPrice()));
                }
                TextView tv_subtotal = headHolder.itemView.findViewById(R.id.tv_subtotal);
                tv_subtotal.setText(PriceFormat.formatFloat(subtotal));
                tv_freight.setText("(含运费¥" + PriceFormat.formatFloat(freight) + ")");
                TextView tv_subtotal_num = headHolder.itemView.findViewById(R.id.tv_subtotal_num);
                tv_subtotal_num.setText(context.getString(R.string.tv_subtotal_num, totalCount));

                tv_weikuan.setVisibility(View.GONE);
                // Kind 0 has no badge, and clearing it stops a recycled row from keeping the badge
                // of another kind.
                iv_kind.setImageBitmap(null);
                break;
            case 1:
                iv_kind.setImageResource(R.mipmap.icon_type_special_price);
                // Unlike kind 0, the price is appended as a plain float string instead of going
                // through PriceFormat.
                tv_price.setText(products.get(position).getNowPrice() + "");
                TextView tv_subtotal1 = headHolder.itemView.findViewById(R.id.tv_subtotal);
                tv_subtotal1.setText(PriceFormat.formatFloat(subtotal));
                tv_freight.setText("(含运费¥" + PriceFormat.formatFloat(freight) + ")");
                TextView tv_subtotal_num1 = headHolder.itemView.findViewById(R.id.tv_subtotal_num);
                tv_subtotal_num1.setText(context.getString(R.string.tv_subtotal_num, totalCount));
                tv_weikuan.setVisibility(View.GONE);
                break;
            case 2:
                iv_kind.setImageResource(R.mipmap.icon_type_activity);
                tv_price.setText(products.get(position).getNowPrice() + "");
                TextView tv_subtotal2 = headHolder.itemView.findViewById(R.id.tv_subtotal);
                tv_subtotal2.setText(PriceFormat.formatFloat(subtotal));
                tv_freight.setText("(含运费¥" + PriceFormat.formatFloat(freight) + ")");
                TextView tv_subtotal_num2 = headHolder.itemView.findViewById(R.id.tv_subtotal_num);
                tv_subtotal_num2.setText(context.getString(R.string.tv_subtotal_num, totalCount));
                tv_weikuan.setVisibility(View.GONE);
                break;
            case 3:
                // The price calculateTotal charges for a presale product.
                iv_kind.setImageResource(R.mipmap.icon_type_presale);
                // Shows originalPrice even when calculateTotal took the deposit off at detail
                // status 2.
                tv_price.setText(PriceFormat.formatFloat(products.get(position).getOriginalPrice()));
                TextView tv_subtotal3 = headHolder.itemView.findViewById(R.id.tv_subtotal);
                tv_subtotal3.setText(PriceFormat.formatFloat(subtotal));
                tv_freight.setText("(含运费¥" + PriceFormat.formatFloat(freight) + ")");
                TextView tv_subtotal_num3 = headHolder.itemView.findViewById(R.id.tv_subtotal_num);
                tv_subtotal_num3.setText(context.getString(R.string.tv_subtotal_num, totalCount));
                tv_weikuan.setVisibility(View.GONE);
                break;
        }

        //状态
        ImageView iv_status = headHolder.itemView.findViewById(R.id.iv_status);
        // btn_play carries the main action (refund or confirm receipt). tv_play replaces it with a
        // refund-state text. btn_view_logistics is shown only while a line awaits receipt.
        Button btn_play = headHolder.itemView.findViewById(R.id.btn_play);
        TextView tv_play = headHolder.itemView.findViewById(R.id.tv_play);
        Button btn_view_logistics = headHolder.itemView.findViewById(R.id.btn_view_logistics);
        // Detail order status: 1 and 2 (balance unpaid) hide every action, 3 is pending shipment,
        // 4 pending receipt, 5 finished and 6 closed.
        switch (products.get(position).getDetailOrderStatus()) {
            case 1:
            case 2:
                tv_play.setVisibility(View.GONE);
                iv_status.setVisibility(View.GONE);
                btn_play.setVisibility(View.GONE);
                btn_view_logistics.setVisibility(View.GONE);
                break;
            case 3://待发货
                iv_status.setVisibility(View.VISIBLE);
                btn_play.setVisibility(View.VISIBLE);
                // Background and text colour are set again because a recycled holder may have been
                // styled by another status.
                btn_play.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                btn_play.setTextColor(headHolder.itemView.getResources().getColor(R.color.color_888888));
                btn_view_logistics.setVisibility(View.GONE);
                btn_play.setText("申请退款");
                btn_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes back the detail id with the position captured when this row was
                        // bound.
                        listener.onRefund(products.get(position).getOrderDetailId(), position);
                    }
                });
                iv_status.setImageResource(R.drawable.icon_order_daifahuo);
                // Return status decides the button only when the order has more than one line;
                // with a single line the block below hides the button anyway.
                if (getItemCount() != 1) {
                    // Return status 1 and 2 both show the review-in-progress text and 3 shows the
                    // refused text. Status 4 shows a deleted label on a button whose click does
                    // nothing. Any other value brings back the refund button.
                    switch (products.get(position).getReturnStatus()) {
                        case 1://退款中
                            btn_play.setVisibility(View.GONE);
                            tv_play.setVisibility(View.VISIBLE);
                            tv_play.setText("退款审核中");
                            break;
                        case 2:
                            btn_play.setVisibility(View.GONE);
                            tv_play.setVisibility(View.VISIBLE);
                            tv_play.setText("退款审核中");
                            break;
                        case 3://已拒绝
                            btn_play.setVisibility(View.GONE);
                            tv_play.setVisibility(View.VISIBLE);
                            tv_play.setText("已拒绝退款");
                            break;
                        case 4://删除
                            btn_play.setVisibility(View.VISIBLE);
                            btn_play.setText("已删除");
                            tv_play.setVisibility(View.GONE);
                            // Replaces the refund listener set above, so tapping the deleted label
                            // sends no refund.
                            btn_play.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 已删除时点击不做处理
                                }
                            });
                            break;
                        default:
                            btn_play.setVisibility(View.VISIBLE);
                            tv_play.setVisibility(View.GONE);
                            btn_play.setText("申请退款");
                            break;
                    }
                }
                //只有一件商品时
                if (getItemCount() == 1) {
                    btn_play.setVisibility(View.GONE);
                    iv_status.setVisibility(View.GONE);
                    btn_view_logistics.setVisibility(View.GONE);
                } else {
                    if (hideStatus) {
                        iv_status.setVisibility(View.GONE);
                    } else {
                        iv_status.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 4://待收货
                tv_play.setVisibility(View.GONE);
                iv_status.setVisibility(View.VISIBLE);
                btn_play.setVisibility(View.VISIBLE);
                btn_play.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                btn_play.setTextColor(headHolder.itemView.getResources().getColor(R.color.color_888888));
                btn_play.setText("确认收货");
                // Confirming receipt reports the detail id through listener.onConfirmReceipt.
                btn_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onConfirmReceipt(products.get(position).getOrderDetailId());
                    }
                });
                btn_view_logistics.setVisibility(View.VISIBLE);
                btn_view_logistics.setText("查看物流");
                btn_view_logistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the listener the whole list plus this position so it can pick the
                        // line whose logistics to show.
                        listener.showDetailLogistics(products, position);
                    }
                });
                iv_status.setImageResource(R.drawable.icon_order_daishouhuo);
                //只有一件商品时
                if (getItemCount() == 1) {
                    btn_play.setVisibility(View.GONE);
                    iv_status.setVisibility(View.GONE);
                    btn_view_logistics.setVisibility(View.GONE);
                } else {
                    if (hideStatus) {
                        iv_status.setVisibility(View.GONE);
                    } else {
                        iv_status.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 5://完成
                iv_status.setVisibility(View.VISIBLE);
                btn_play.setVisibility(View.VISIBLE);
                btn_play.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                btn_play.setTextColor(headHolder.itemView.getResources().getColor(R.color.color_888888));
                btn_play.setText("申请退款");
                btn_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRefund(products.get(position).getOrderDetailId(), position);
                    }
                });
                btn_view_logistics.setVisibility(View.GONE);
                iv_status.setImageResource(R.drawable.icon_order_yiwancheng);
                if (getItemCount() != 1) {
                    // Same return-status mapping as for status 3.
                    switch (products.get(position).getReturnStatus()) {
                        case 1://退款中
                            btn_play.setVisibility(View.GONE);
                            tv_play.setVisibility(View.VISIBLE);
                            tv_play.setText("退款审核中");
                            break;
                        case 2:
                            btn_play.setVisibility(View.GONE);
                            tv_play.setVisibility(View.VISIBLE);
                            tv_play.setText("退款审核中");
                            break;
                        case 3:
                            btn_play.setVisibility(View.GONE);
                            tv_play.setVisibility(View.VISIBLE);
                            tv_play.setText("已拒绝退款");
                            break;
                        case 4://删除
                            btn_play.setVisibility(View.VISIBLE);
                            btn_play.setText("已删除");
                            tv_play.setVisibility(View.GONE);
                            btn_play.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 已删除时点击不做处理
                                }
                            });
                            break;
                        default:
                            btn_play.setVisibility(View.VISIBLE);
                            tv_play.setVisibility(View.GONE);
                            btn_play.setText("申请退款");
                            break;
                    }
                }
                //只有一件商品时
                if (getItemCount() == 1) {
                    btn_play.setVisibility(View.GONE);
                    iv_status.setVisibility(View.GONE);
                    btn_view_logistics.setVisibility(View.GONE);
                } else {
                    if (hideStatus) {
                        iv_status.setVisibility(View.GONE);
                    } else {
                        iv_status.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case 6://关闭
                // A closed line offers no action; only the closed badge may remain.
                tv_play.setVisibility(View.GONE);
                iv_status.setVisibility(View.VISIBLE);
                btn_play.setVisibility(View.GONE);
                btn_play.setBackgroundResource(R.drawable.shape_btn_delete_order_bg);
                btn_play.setTextColor(headHolder.itemView.getResources().getColor(R.color.color_888888));
                btn_view_logistics.setVisibility(View.GONE);
                iv_status.setImageResource(R.drawable.icon_order_yiguanbi);
                //只有一件商品时
                if (getItemCount() == 1) {
                    btn_play.setVisibility(View.GONE);
                    iv_status.setVisibility(View.GONE);
                    btn_view_logistics.setVisibility(View.GONE);
                } else {
                    if (hideStatus) {
                        iv_status.setVisibility(View.GONE);
                    } else {
                        iv_status.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        //数量
        TextView tv_num = headHolder.itemView.findViewById(R.id.tv_num);
        tv_num.setText("×" + products.get(position).getCount());

        // Tapping anywhere on the row opens the product page, passing the id under the productId
        // extra.
        headHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(headHolder.itemView.getContext(), ProductDetailActivity.class);
                intent.putExtra("productId", products.get(position).getProductId());
                headHolder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return products == null ? 0 : products.size();
    }

    private View inflateItemView(int itemViewId) {
        // With a null parent, the inflater does not apply the layout parameters of the item
        // layout's root.
        return LayoutInflater.from(context).inflate(itemViewId, null);
    }

    /**
     * Plain holder with no cached views; bindHeadHolder finds child views through itemView.
     */
    public static class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View itemView) {
            super(itemView);
        }
    }
}
