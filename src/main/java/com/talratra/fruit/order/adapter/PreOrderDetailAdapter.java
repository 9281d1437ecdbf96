/*
 * Shows one row per product of a pre-sale order detail, with image, title, spec, prices, count and
 * payment state, and opens the product detail screen when a row is tapped. The balance text on
 * each row adds the freight stored by calculateTotal, so rows bound before that call show a
 * freight of 0. Only the last row shows the subtotal area. calculateTotal walks the whole product
 * list, sums each line's price by product kind into total, and adds the freight while handling the
 * last item.
 */
package com.talratra.fruit.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.order.entity.DetailEntity;

import java.util.List;

import unnamed.DecimalMath;
import com.bumptech.glide.Glide;
import unnamed.PriceFormat;
import com.bumptech.glide.request.RequestOptions;

public class PreOrderDetailAdapter extends RecyclerView.Adapter {

    private List<DetailEntity.DataBean.ProductListBean> productList;
    private Context context;
    /**
     * Sum written by calculateTotal; it restarts from 0 on each call.
     */
    private float total;
    /**
     * Stays 0 until calculateTotal runs; bindHeadHolder adds it into the balance shown on every
     * row.
     */
    private float freight;

    public PreOrderDetailAdapter(List<DetailEntity.DataBean.ProductListBean> productList, Context context) {
        this.productList = productList;
        this.context = context;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is created as a HeadHolder, so this cast holds for all positions.
        bindHeadHolder((HeadHolder) holder,position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeadHolder(parent,viewType);
    }


    public static class HeadHolder extends RecyclerView.ViewHolder{

        public HeadHolder(View itemView) {
            super(itemView);
        }

    }


    public HeadHolder createHeadHolder(ViewGroup parent, int viewType) {
        return new HeadHolder(createItemView(R.layout.item_pre_order_detail));
    }

    public void bindHeadHolder(final HeadHolder holder, final int position) {
        ImageView ivFruit = (ImageView) holder.itemView.findViewById(R.id.iv_fruit);
        ///   设置占位
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default)
                .fallback(R.mipmap.icon_default);

        // The default icon covers loading, a failed load and a null URL (placeholder, error,
        // fallback).
        Glide.with(ivFruit).asBitmap().apply(options).load(productList.get(position).getImageUrl()).into(ivFruit);
        ((TextView) holder.itemView.findViewById(R.id.tv_fruit)).setText(productList.get(position).getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_specification)).setText("规格：" + productList.get(position).getTypeName());
        TextView tvPrice = (TextView) holder.itemView.findViewById(R.id.tv_price);
        ((TextView) holder.itemView.findViewById(R.id.tv_listing_price)).setText("上市价格:¥" + PriceFormat.formatFloat(productList.get(position).getOriginalPrice()));
        int num = productList.get(position).getCount();

        // Only the last row shows the subtotal block; both branches set visibility because holders
        // are recycled between rows.
        if (getItemCount() - 1 == position) {
            holder.itemView.findViewById(R.id.rl_subtotal).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.rl_subtotal).setVisibility(View.GONE);
        }
        TextView tvWeikuan = (TextView) holder.itemView.findViewById(R.id.tv_weikuan);
        TextView tvFreight = (TextView) holder.itemView.findViewById(R.id.tv_freight);
        ImageView ivType = (ImageView) holder.itemView.findViewById(R.id.iv_kind);
        ivType.setImageResource(R.mipmap.icon_type_presale);
        tvPrice.setText(PriceFormat.formatFloat(productList.get(position).getNowPrice()));
        // The balance is the full listed price for all units, minus the deposit, plus freight;
        // with original price 10, count 2, deposit 5 and freight 8 it is 10*2-5+8 = 23.
        float balance = productList.get(position).getOriginalPrice() * productList.get(position).getCount() - productList.get(position).getDeposit() + freight;

        ((TextView) holder.itemView.findViewById(R.id.tv_subtotal)).setVisibility(View.GONE);
        ((TextView) holder.itemView.findViewById(R.id.tv_subtotal1)).setVisibility(View.GONE);
        ((TextView) holder.itemView.findViewById(R.id.tv_subtotal_num)).setVisibility(View.GONE);

        ((TextView) holder.itemView.findViewById(R.id.tv_deposit)).setVisibility(View.VISIBLE);
        tvWeikuan.setVisibility(View.VISIBLE);
        // Status 1 shows both the deposit and the balance as due, 2 shows the deposit paid and the
        // balance due, and 3 to 6 show both as paid; any other status sets neither text.
        switch (productList.get(position).getDetailOrderStatus()) {
            case 1:  ///   未付订金
                tvWeikuan.setText("待支付尾款：" + "¥" + PriceFormat.formatFloat(balance)+"(含运费¥"+PriceFormat.formatFloat(freight)+")");
                tvFreight.setText("共" + productList.get(position).getCount() + "件商品" + " " + "待支付定金：" + "¥" + PriceFormat.formatFloat(productList.get(position).getDeposit()));
                break;
            case 2: ///   定金已付尾款未付
                tvWeikuan.setText("待支付尾款：" + "¥" + PriceFormat.formatFloat(balance)+"(含运费¥"+PriceFormat.formatFloat(freight)+")");
                tvFreight.setText("共" + productList.get(position).getCount() + "件商品" + " " + "已支付定金：" + "¥" + productList.get(position).getDeposit());
                break;
            case 3: ///   全款付尾款
                tvWeikuan.setText("已支付尾款：" + "¥" + PriceFormat.formatFloat(balance)+"(含运费¥"+PriceFormat.formatFloat(freight)+")");
                tvFreight.setText("共" + productList.get(position).getCount() + "件商品" + " " + "已支付定金：" + "¥" + productList.get(position).getDeposit());
                break;
            case 4:
                tvWeikuan.setText("已支付尾款：" + "¥" + PriceFormat.formatFloat(balance)+"(含运费¥"+PriceFormat.formatFloat(freight)+")");
                tvFreight.setText("共" + productList.get(position).getCount() + "件商品" + " " + "已支付定金：" + "¥" + productList.get(position).getDeposit());
                break;
            case 5:
                tvWeikuan.setText("已支付尾款：" + "¥" + PriceFormat.formatFloat(balance)+"(含运费¥"+PriceFormat.formatFloat(freight)+")");
                tvFreight.setText("共" + productList.get(position).getCount() + "件商品" + " " + "已支付定金：" + "¥" + productList.get(position).getDeposit());
                break;
            case 6:
                tvWeikuan.setText("已支付尾款：" + "¥" + PriceFormat.formatFloat(balance)+"(含运费¥"+PriceFormat.formatFloat(freight)+")");
                tvFreight.setText("共" + productList.get(position).getCount() + "件商品" + " " + "已支付定金：" + "¥" + PriceFormat.formatFloat(productList.get(position).getDeposit()));
                break;
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_num)).setText("×" + num);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound, so the tap opens the product that
                // was at that index at bind time.
                Intent intent = new Intent(holder.itemView.getContext(), ProductDetailActivity.class);  ////进入商品详情页面
                intent.putExtra("productId",productList.get(position).getProductId());
                holder.itemView.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return (productList == null ? 0 : productList.size());
    }

    private View createItemView(int layoutResId) {
        // Inflated without a parent, so layout params declared on the layout's root are not
        // applied.
        return LayoutInflater.from(context).inflate(layoutResId, null);
    }

    /**
     * 计算合计
     * @param freight 运费
     */
    public void calculateTotal(float freight) {
        // productList must not be null; an empty list leaves total at 0 and no freight is added.
        total = 0;
        this.freight = freight;
        for (int i=0; productList.size()>i;i++){
            int count = productList.get(i).getCount();
            switch (productList.get(i).getKind()) {
                case 0:
                    // Ordinary products use the current price and fall back to the listed price
                    // when the current price is 0; for example, current 0, original 4 and count 3
                    // add 12.
                    total = DecimalMath.addFloat(DecimalMath.multiplyFloatByInt(productList.get(i).getNowPrice()==0?productList.get(i).getOriginalPrice():productList.get(i).getNowPrice(), count), total);
                    // Freight is added while handling the last index, so it is counted once, and
                    // only if that last item's kind is 0 to 3.
                    if (i == productList.size()-1){ //循环最后添加运费
                        total = DecimalMath.addFloat(total, freight);
                    }
                    break;
                case 1:
                case 2:
                    // Kinds 1 and 2 always use the current price, even when it is 0.
                    total = DecimalMath.addFloat(DecimalMath.multiplyFloatByInt(productList.get(i).getNowPrice(), count), total);
                    if (i == productList.size()-1){ //循环最后添加运费
                        total = DecimalMath.addFloat(total, freight);
                    }
                    break;
                case 3:
                    // For kind 3 with status 2, the deposit is taken off each unit; original 10,
                    // deposit 3 and count 2 add (10-3)*2 = 14.
                    if (productList.get(i).getDetailOrderStatus()== 2){ ///   已付定金时扣除定金
                        total = DecimalMath.addFloat(DecimalMath.multiplyFloatByInt(productList.get(i).getOriginalPrice()- productList.get(i).getDeposit(), count), total);
                    } else {
                        total = DecimalMath.addFloat(DecimalMath.multiplyFloatByInt(productList.get(i).getOriginalPrice(), count), total);
                    }
                    if (i == productList.size()-1){ //循环最后添加运费
                        total = DecimalMath.addFloat(total, freight);
                    }
                    break;
            }
        }
    }
}
