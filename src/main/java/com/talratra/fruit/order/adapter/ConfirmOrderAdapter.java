/*
 * Shows the line items of an order being confirmed in a RecyclerView with one row per entry of the
 * supplied list. There is a single row type. onCreateViewHolder inflates item_confirm_order into a
 * bare HeadHolder. bindHeadHolder then looks up the child views by id on each bind and writes the
 * image, title, specification, price, kind badge and quantity from the entry at that position. The
 * list is held by reference, so changes the caller makes to it show up once the adapter is
 * notified.
 */
package com.talratra.fruit.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.order.entity.ConfirmOrderEntity;

import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.PriceFormat;

public class ConfirmOrderAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case getItemCount reports 0 and no row is bound.
     */
    private List<ConfirmOrderEntity.Data> orderItems;
    private Context context;

    public ConfirmOrderAdapter(List<ConfirmOrderEntity.Data> orderItems, Context context) {
        this.orderItems = orderItems;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used because only one row layout exists.
        return createHeadHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a HeadHolder.
        bindHeadHolder((HeadHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        if (orderItems != null) {
            return orderItems.size();
        }
        return 0;
    }


    // *********************************创建viewHolder***************************************

    /**
     * 头部布局
     */
    public static class HeadHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps no view references, so every bind repeats findViewById on itemView.
         */
        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    // *********************************viewHolder赋值***************************************

    /**
     * 创建头部布局
     */
    public HeadHolder createHeadHolder(ViewGroup parent, int viewType) {
        return new HeadHolder(inflateItemView(R.layout.item_confirm_order));
    }

    /**
     * 赋值头部布局
     */
    public void bindHeadHolder(HeadHolder holder, int position) {
        ImageView ivFruit = holder.itemView.findViewById(R.id.iv_fruit);
        // into() on a reused ImageView replaces whatever Glide request the row made for the item
        // it showed before.
        Glide.with(context).load(orderItems.get(position).getFruitUrl()).into(ivFruit);

        TextView tvFruit = holder.itemView.findViewById(R.id.tv_fruit);
        tvFruit.setText(orderItems.get(position).getTitle());

        TextView tvSpecification = holder.itemView.findViewById(R.id.tv_specification);
        tvSpecification.setText("规格:" + orderItems.get(position).getSpecification());

        TextView tvPrice = holder.itemView.findViewById(R.id.tv_price);
        // Concatenating with an empty string turns the rounded value into a String for setText.
        tvPrice.setText(PriceFormat.roundDouble(orderItems.get(position).getPrice()) + "");

        // Kind 3 rows label the price as a deposit (定金:¥). All other kinds show only the currency
        // sign, and no listing price, which a recycled presale row may still hold.
        if (orderItems.get(position).getKind() == 3) {
            TextView tvPrice1 = holder.itemView.findViewById(R.id.tv_price1);
            tvPrice1.setText("定金:¥");
        } else {
            TextView tvPrice1 = holder.itemView.findViewById(R.id.tv_price1);
            tvPrice1.setText("¥");
            ((TextView) holder.itemView.findViewById(R.id.tv_listing_price)).setText("");
        }

        // Each of the four cases sets iv_kind explicitly, including a null bitmap for kind 0,
        // because a recycled row still shows the badge of its previous item.
        switch (orderItems.get(position).getKind()) {
            case 0:
                //普通水果
                ImageView ivKind0 = holder.itemView.findViewById(R.id.iv_kind);
                ivKind0.setImageBitmap(null);
                break;
            case 1:
                //特价水果
                ImageView ivKind1 = holder.itemView.findViewById(R.id.iv_kind);
                ivKind1.setImageResource(R.mipmap.icon_type_special_price);
                break;
            case 2:
                //活动水果
                ImageView ivKind2 = holder.itemView.findViewById(R.id.iv_kind);
                ivKind2.setImageResource(R.mipmap.icon_type_activity);
                break;
            case 3:
                //预售水果
                ImageView ivKind3 = holder.itemView.findViewById(R.id.iv_kind);
                ivKind3.setImageResource(R.mipmap.icon_type_presale);

                // Only kind 3 fills tv_listing_price; the else branch above blanks it for every
                // other kind. For example, an original price of 12.5 shows 上市价格: followed by that
                // value after rounding.
                TextView tvListingPrice = holder.itemView.findViewById(R.id.tv_listing_price);
                tvListingPrice.setText("上市价格:" + PriceFormat.roundDouble(orderItems.get(position).getOriginalPrice()));
                break;
        }

        TextView tvNum = holder.itemView.findViewById(R.id.tv_num);
        // For example, a getNum() of 2 shows ×2.
        tvNum.setText("×"+orderItems.get(position).getNum());


    }


    //***************************************公共方法****************************************

    /**
     * 加载布局
     */
    private View inflateItemView(int layoutId) {
        // Inflating with a null parent returns the layout's root unattached, and the RecyclerView
        // adds it itself.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
