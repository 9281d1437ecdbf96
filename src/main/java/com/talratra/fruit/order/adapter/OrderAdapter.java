/*
 * Lists orders in a RecyclerView, binding each row through OrderViewHolder with the OrderActions
 * listener. It can also show one extra full-width view at each end: footerView at position 0 and
 * headerView at the last position. getItemCount, getItemViewType and bindViewHolder share
 * isFooterPosition and isHeaderPosition, and order indexes shift by one when footerView is set.
 * Under a GridLayoutManager, updateSpanSize makes the extra rows span the full width, using the
 * RecyclerView captured in onAttachedToRecyclerView.
 */
package com.talratra.fruit.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talratra.fruit.R;
import com.talratra.fruit.order.entity.MyOrderEntity;
import com.talratra.fruit.order.holder.OrderViewHolder;

import java.util.List;

import unnamed.OrderActions;

public class OrderAdapter extends RecyclerView.Adapter {

    private List<MyOrderEntity.DataBean.OrderListBean> orders;
    private Context context;
    private OrderActions listener;
    private RecyclerView recyclerView;
    /**
     * View type ids. The extra rows get their own types, so the RecyclerView never recycles them
     * as order rows.
     */
    private int typeNormal = 1000;
    private int typeFooter = 1001;
    private int typeHeader = 1002;
    private View footerView;
    private View headerView;

    public OrderAdapter(Context context, List<MyOrderEntity.DataBean.OrderListBean> orders, OrderActions listener) {
        this.orders = orders;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent, viewType);
    }

    @NonNull
    public OrderViewHolder createOrderViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == typeHeader) {
            // Extra rows reuse OrderViewHolder with a null listener and wrap the stored view
            // instead of inflating one.
            return new OrderViewHolder(headerView, null);
        } else if (viewType == typeFooter) {
            return new OrderViewHolder(footerView, null);
        } else {
            View view = View.inflate(context, R.layout.item_my_order_layout, null);
            return new OrderViewHolder(view, listener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((OrderViewHolder) holder, position);
    }

    /**
     * Extra rows are left untouched, and order rows map their adapter position to a list index.
     * With footerView set and 3 orders, positions 1 to 3 map to orders 0 to 2. A header at the
     * last position shifts nothing.
     */
    public void bindViewHolder(OrderViewHolder holder, int position) {
        if (!isFooterPosition(position) && !isHeaderPosition(position)) {
            if (hasFooter()) position -= 1;
            holder.bind(orders.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        // Orders plus one for each extra view that is set; 3 orders with a headerView give 4 rows,
        // the last being the header.
        int count = (orders == null ? 0 : orders.size());
        if (headerView != null) {
            count++;
        }
        if (footerView != null) {
            count++;
        }
        return count;
    }


    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position))
            return typeFooter;
        else if (isHeaderPosition(position))
            return typeHeader;
        return typeNormal;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Keeps only the first RecyclerView attached; later attachments leave the stored one
            // in place.
            if (this.recyclerView == null && this.recyclerView != recyclerView) {
                this.recyclerView = recyclerView;
            }
            // Runs on every attach so a grid layout manager gets the full-width lookup; any
            // exception is printed and swallowed.
            updateSpanSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加头部
     */
    public void addHeader(View header) {
        // Only one header is kept; a second call while one is set does nothing.
        if (hasHeader()) return;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sets the width to the display width, which needs context to be an Activity or the cast
        // fails.
        params.width = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getWidth();
        header.setLayoutParams(params);
        headerView = header;
        updateSpanSize();
        // The header now sits at the last position, so that index is reported as inserted.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * 移除头部
     */
    public void removeHeader() {
        headerView = null;
        updateSpanSize();
        // Clears the view and refreshes every row, because getItemCount no longer includes the
        // position the header held.
        notifyDataSetChanged();
    }

    private void updateSpanSize() {
        // Before attachment there is no layout manager to configure, so nothing happens;
        // onAttachedToRecyclerView calls this again.
        if (recyclerView == null) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).getSpanSizeLookup();
            ((GridLayoutManager) layoutManager)
                    .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Extra rows take every span of the grid and order rows take one. With
                            // a span count of 3, the position-0 footer fills its row and orders
                            // lay out three across.
                            return (isFooterPosition(position) || isHeaderPosition(position))
                                    ? ((GridLayoutManager) layoutManager).getSpanCount()
                                    : 1;
                        }
                    });

        }
    }

    private boolean hasFooter() {
        return footerView != null;
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    private boolean isFooterPosition(int position) {
        // While a footer is set, its slot is always position 0.
        return hasFooter() && (position == 0);
    }

    private boolean isHeaderPosition(int position) {
        // The header slot is the last position, worked out again from getItemCount on each call.
        return hasHeader() && (position == getItemCount() - 1);
    }
}
