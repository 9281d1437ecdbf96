/*
 * Adapter for a product grid that can carry one optional header and one optional footer, each
 * stretched across a full grid row. View types tell header, footer and product rows apart.
 * createHolder wraps the stored header or footer view for those types and inflates a product card
 * otherwise. bindHolder skips header and footer, shifts the position past the header, and fills in
 * image, title, origin, sales count and price. Span sizes are set on the GridLayoutManager when
 * the adapter is attached and again whenever the footer changes.
 */
package com.talratra.fruit.specialty.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.specialty.entity.SpecialtyResult;

import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.PriceFormat;
import com.bumptech.glide.request.RequestOptions;

public class SpecialtyAdapter extends RecyclerView.Adapter {
    private List<SpecialtyResult.DataBean.ProductListBean> products;
    private Context context;

    /**
     * One holder type serves header, footer and product rows; child views are found by id on each
     * bind.
     */
    public static class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    private RecyclerView recyclerView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HeadHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SpecialtyAdapter(List<SpecialtyResult.DataBean.ProductListBean> products, Context context) {
        this.products = products;
        this.context = context;
    }

    /**
     * View type ids; the values only need to be distinct from each other.
     */
    private int itemType = 1000;

    private int headType = 1001;

    private int footType = 1002;

    /**
     * 头部View
     **/
    private View headView;

    /**
     * 底部View
     **/
    private View footView;

    /**
     * Header and footer holders wrap the stored views as they are instead of inflating new ones.
     */
    public HeadHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == footType) {
            return new HeadHolder(footView);
        } else if (viewType == headType) {
            return new HeadHolder(headView);
        }
        return new HeadHolder(inflateItem(R.layout.item_specialty_layout, parent));
    }

    public void bindHolder(HeadHolder holder, int position) {
        if (isHeadPosition(position) || isFootPosition(position)) {
            return;
        }

        // With a header present, adapter position 1 is product 0, so the index drops by one.
        if (hasHeadView()) {
            position--;
        }

        ImageView ivFruit = holder.itemView.findViewById(R.id.iv_fruit);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default)
                .fallback(R.mipmap.icon_default);

        Glide.with(ivFruit.getContext())
                .asBitmap()
                .apply(options)
                .load(products.get(position).getImageUrl())
                .into(ivFruit);

        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(products.get(position).getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_origin)).setText(products.get(position).getAddress());
        ((TextView) holder.itemView.findViewById(R.id.tv_sales_volume)).setText(products.get(position).getSaleCount() + "");

        TextView priceView = holder.itemView.findViewById(R.id.tv_now_price);

        // Kind 0 shows the rounded original price when the current price is 0, and the formatted
        // current price otherwise. Kind 1 shows the current price, and kind 2 shows the rounded
        // original price. Any other kind leaves the price text unchanged.
        switch (products.get(position).getKind()) {
            case 0:
                if (products.get(position).getNowPrice() == 0) {
                    priceView.setText(PriceFormat.roundDouble(products.get(position).getOriginalPrice()) + "");
                } else {
                    priceView.setText(PriceFormat.formatFloat(products.get(position).getNowPrice()));
                }
                break;
            case 1: //特价
                priceView.setText(PriceFormat.formatFloat(products.get(position).getNowPrice()));
                break;
            case 2: //活动
                priceView.setText(PriceFormat.roundDouble(products.get(position).getOriginalPrice()) + "");
                break;
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_unit)).setText("/" + products.get(position).getUnit());


        // Final copy of the adjusted index, so a click opens the same product that was bound.
        final int itemIndex = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent productIntent = new Intent(context, ProductDetailActivity.class);
                productIntent.putExtra("productId", products.get(itemIndex).getProductId());
                context.startActivity(productIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 10 products with a footer and no header give 11 rows, and the last row is the
        // footer.
        int count = (products == null ? 0 : products.size());
        if (footView != null) {
            count++;
        }

        if (headView != null) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeadPosition(position)) {
            return headType;
        }
        if (isFootPosition(position)) {
            return footType;
        }
        return itemType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The reference is stored only on the first attach, and the span sizes are then refreshed.
        // Any exception is printed and swallowed.
        try {
            //防止重复添加
            if (this.recyclerView == null && this.recyclerView != recyclerView) {
                this.recyclerView = recyclerView;
            }
            updateSpanSize();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private View inflateItem(int layoutID, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutID, parent, false);
    }

    /**
     * 添加底部View
     */
    public void addFootView(View itemView) {
        // Only the first footer is accepted; later calls are ignored until removeFootView clears
        // it. Span sizes are refreshed before the new last row is announced.
        if (!hasFootView()) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.footView = itemView;
            updateSpanSize();
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Clears the footer and redraws every row, since the row count drops by one.
     */
    public void removeFootView() {
        this.footView = null;
        updateSpanSize();
        notifyDataSetChanged();
    }

    /**
     * Does nothing before the adapter has been attached. With a GridLayoutManager, header and
     * footer rows take all spans and product rows take one; other layout managers are left alone.
     */
    private void updateSpanSize() {
        if (recyclerView == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.getSpanSizeLookup();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeadPosition(position) || isFootPosition(position)) {
                        return manager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    private boolean hasHeadView() {
        return headView != null;
    }

    public boolean hasFootView() {
        return footView != null;
    }

    private boolean isHeadPosition(int position) {
        return hasHeadView() && position == 0;
    }

    private boolean isFootPosition(int position) {
        // Relies on getItemCount, so it tracks changes to the footer and the list size. Example:
        // with 10 products and a footer, position 10 is the footer.
        return hasFootView() && position == getItemCount() - 1;
    }

}
