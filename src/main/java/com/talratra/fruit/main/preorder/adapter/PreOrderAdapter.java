/*
 * Shows a list of pre-order fruit items in a RecyclerView, with room for one optional header view
 * at position 0 and one optional footer view at the last position. getItemViewType marks those two
 * positions. createHolder wraps the stored header or footer view, or inflates an item row.
 * bindHolder fills item rows only, shifting the position back by one when a header exists. When
 * the layout manager is a GridLayoutManager, adjustSpanSize makes the header and footer span the
 * full row while each item takes one cell.
 */
package com.talratra.fruit.main.preorder.adapter;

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
import com.talratra.fruit.main.preorder.entity.PreOrderResult;

import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.PriceFormat;
import com.bumptech.glide.request.RequestOptions;

public class PreOrderAdapter extends RecyclerView.Adapter {
    private RecyclerView recyclerView;
    /**
     * View type codes; they only need to differ from one another.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    private View headerView;
    private View footerView;

    /**
     * Every holder comes from createHolder, which only makes HeadHolder, so this cast holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HeadHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * One plain holder type serves the header, the footer and the items. Views are found by id on
     * each bind instead of being cached in the holder.
     */
    public static class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The caller's list is stored by reference, so entries it changes show on the next bind once
     * the adapter is notified.
     */
    private List<PreOrderResult.DataBean.FruitListBean> items;
    private Context context;

    public PreOrderAdapter(List<PreOrderResult.DataBean.FruitListBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public HeadHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) return new HeadHolder(footerView);
        if (viewType == TYPE_HEADER) return new HeadHolder(headerView);
        return new HeadHolder(inflateItemView(R.layout.item_pre_order_layout));
    }

    public void bindHolder(HeadHolder holder, final int position) {
        // Header and footer views are filled by whoever supplied them, so nothing is bound for
        // those positions.
        if (isHeaderPosition(position) || isFooterPosition(position)) return;
        // With a header, adapter position 3 is list index 2; without one, it is list index 3.
        int pos = hasHeader() ? position - 1 : position;

        // binds holder with data
        ImageView ivFruit = (ImageView) holder.itemView.findViewById(R.id.iv_fruit);
        // The default image shows while loading, on a failed load, and when the image URL is null.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default)
                .fallback(R.mipmap.icon_default);
        Glide.with(ivFruit.getContext())
                .asBitmap()
                .apply(options)
                .load(items.get(pos).getImageUrl())
                .into(ivFruit);

        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(items.get(pos).getTitle());


        ImageView iv_type = (ImageView) holder.itemView.findViewById(R.id.iv_type);
        // Kind 0 clears the badge, and kinds 1 to 3 each pick their own badge image.
        switch (items.get(pos).getKind()) {
            case 0:
                iv_type.setImageBitmap(null);
                break;
            case 1:
                iv_type.setImageResource(R.mipmap.icon_type_special_price);
                break;
            case 2:
                iv_type.setImageResource(R.mipmap.icon_type_activity);
                break;
            case 3:
                iv_type.setImageResource(R.mipmap.icon_type_presale);
                break;
        }

        ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(items.get(pos).getTime());
        ((TextView) holder.itemView.findViewById(R.id.tv_deposit)).setText(PriceFormat.roundDouble(items.get(pos).getDeposit()) + "起");
        ((TextView) holder.itemView.findViewById(R.id.tv_origin)).setText(items.get(pos).getAddress());
        ((TextView) holder.itemView.findViewById(R.id.tv_now_price)).setText(PriceFormat.roundDouble(items.get(pos).getOriginalPrice()) + "");
        ((TextView) holder.itemView.findViewById(R.id.tv_unit)).setText("/"+ items.get(pos).getUnit());

        // The list index, not the adapter position, is captured, so the click reads the same entry
        // that was bound.
        final int finalPosition = pos;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("productId", items.get(finalPosition).getProductId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, five items with a footer and no header give 6, which puts the footer at
        // position 5.
        int count = (items == null) ? 0 : items.size();
        if (footerView != null) ++count;
        if (headerView != null) ++count;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) return TYPE_HEADER;
        if (isFooterPosition(position)) return TYPE_FOOTER;
        return TYPE_NORMAL;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Only the first RecyclerView this adapter attaches to is stored, but the span lookup
            // is reapplied on every attach.
            if (this.recyclerView == null && this.recyclerView != recyclerView)
                this.recyclerView = recyclerView;
            adjustSpanSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View inflateItemView(int layout) {
        // Inflating with a null parent gives the row no layout params from a parent, so the root's
        // layout_width and layout_height attributes are not applied.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    // adds footer on bottom
    public void addFooterView(View view) {
        // At most one footer is kept; a second call is ignored.
        if (hasFooter()) return;
        // Explicit full-width, wrap-height params are set because the caller's view may have no
        // params suited to the list.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView = view;
        adjustSpanSize();
        // Once footerView is set, the footer is counted and sits at the last position, which is
        // getItemCount minus one.
        notifyItemInserted(getItemCount() - 1);
    }

    // removes footer which you added
    public void removeFooterView() {
        footerView = null;
        adjustSpanSize();
        // The whole list is refreshed rather than a single removal being reported.
        notifyDataSetChanged();
    }

    // handles span in gridlayout mode
    private void adjustSpanSize() {
        // Before the adapter is attached there is no RecyclerView, so the lookup is set later from
        // onAttachedToRecyclerView.
        if (recyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a three-column grid, the header and footer return 3 and fill their own
                    // rows, while each item returns 1.
                    return isHeaderPosition(position)
                            || isFooterPosition(position)
                            ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
        }
    }

    private boolean hasHeader() {
        return headerView != null;
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    private boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    private boolean isFooterPosition(int position) {
        // The footer position moves with the item count; for example, four items plus a footer put
        // it at position 4.
        return hasFooter() && position == getItemCount() - 1;
    }
}
