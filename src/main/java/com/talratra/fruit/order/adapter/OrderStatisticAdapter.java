/*
 * Lists order statistics rows in a RecyclerView using OrderStatisticViewHolder, with one optional
 * full-width view at each end: footerView at position 0 and headerView at the last position. The
 * position checks, item count and binding work together so that statistics indexes shift by one
 * when footerView is set. Under a GridLayoutManager the extra rows span the full width, once
 * onAttachedToRecyclerView has stored the RecyclerView.
 */
package com.talratra.fruit.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talratra.fruit.R;
import com.talratra.fruit.order.entity.StatisticsEntity;
import com.talratra.fruit.order.holder.OrderStatisticViewHolder;

import java.util.List;

public class OrderStatisticAdapter extends RecyclerView.Adapter {

    private List<StatisticsEntity.DataBean.OrderInfoBean > orders;
    private Context context;
    private RecyclerView recyclerView;
    private int typeNormal = 1000;
    private int typeFooter = 1001;
    private int typeHeader = 1002;
    private View footerView;
    private View headerView;

    public OrderStatisticAdapter(Context context, List<StatisticsEntity.DataBean.OrderInfoBean > orders) {
        this.orders = orders;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createStatisticViewHolder(parent, viewType);
    }

    @NonNull
    public OrderStatisticViewHolder createStatisticViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == typeHeader) {
            // Extra rows wrap the stored view directly instead of inflating the statistics layout.
            return new OrderStatisticViewHolder(headerView);
        } else if (viewType == typeFooter) {
            return new OrderStatisticViewHolder(footerView);
        } else {
            View view = View.inflate(context, R.layout.item_order_statistic_layout, null);
            return new OrderStatisticViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((OrderStatisticViewHolder) holder, position);
    }

    /**
     * Statistics rows bind orders.get(index) without a position argument. The index is the adapter
     * position less one when footerView is set, so position 2 maps to index 1.
     */
    public void bindViewHolder(OrderStatisticViewHolder holder, int position) {
        if (!isFooterPosition(position) && !isHeaderPosition(position)) {
            if (hasFooter()) position -= 1;
            holder.bind(orders.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Statistics rows plus one for each extra view that is set; a null list counts as zero.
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
        // Extra rows get their own view types so they are never recycled into statistics rows.
        if (isFooterPosition(position))
            return typeFooter;
        else if (isHeaderPosition(position))
            return typeHeader;
        return typeNormal;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Only the first RecyclerView attached is kept.
            if (this.recyclerView == null && this.recyclerView != recyclerView) {
                this.recyclerView = recyclerView;
            }
            // Exceptions during setup are printed and swallowed, so attachment does not fail here.
            updateSpanSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSpanSize() {
        // Without an attached RecyclerView there is no layout manager yet, so the call returns.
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
                            // Full span for the two extra positions, one span for each statistics
                            // row.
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
        // Position 0 belongs to the footer only while footerView is set.
        return hasFooter() && (position == 0);
    }

    private boolean isHeaderPosition(int position) {
        // The last position belongs to the header only while headerView is set, and it moves as
        // getItemCount changes.
        return hasHeader() && (position == getItemCount() - 1);
    }
}
