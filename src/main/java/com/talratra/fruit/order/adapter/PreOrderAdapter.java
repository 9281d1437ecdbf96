/*
 * Feeds a RecyclerView with pre-sale order rows plus an optional header view and footer view. The
 * footer, when set, takes adapter position 0 and the header, when set, takes the last position.
 * getItemCount adds one for each of them, and bindItemViewHolder shifts positions back by one when
 * a footer exists. createItemViewHolder wraps the header or footer view as it is and inflates a
 * new order row otherwise. When the list uses a GridLayoutManager, a span lookup makes the header
 * and footer fill a whole row; it is installed on attach and again whenever the header changes.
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
import com.talratra.fruit.order.entity.MyPresellListEntitity;
import com.talratra.fruit.order.holder.PreOrderViewHolder;

import java.util.List;

import unnamed.PresellActions;

public class PreOrderAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and matched in createItemViewHolder; they only
     * need to differ from each other.
     */
    private int typeNormal=1000;
    private int typeFooter=1001;
    private int typeHeader=1002;
    /**
     * Set by onAttachedToRecyclerView; while it is null, setupSpanSizeLookup does nothing.
     */
    private RecyclerView recyclerView;
    private List<MyPresellListEntitity.DataBean.OrderListBean> orderList;
    private Context context;
    private PresellActions callback;
    private View footerView;
    private View headerView;
    /**
     * Passed unchanged to every bound order row; rows bound before it is set get 0.
     */
    private long serverTime;

    public PreOrderAdapter(Context context, List<MyPresellListEntitity.DataBean.OrderListBean> orderList,
                           PresellActions callback) {
        this.orderList = orderList;
        this.context = context;
        this.callback = callback;
    }

    @NonNull
    public PreOrderViewHolder createItemViewHolder(@NonNull ViewGroup parent, final int viewType) {

        if (viewType == typeHeader) {
            // Header and footer holders get a null callback; only order rows receive the actions
            // callback.
            return new PreOrderViewHolder(headerView, null);
        } else if (viewType == typeFooter) {
            return new PreOrderViewHolder(footerView, null);
        } else {
            View convertView = View.inflate(context, R.layout.item_my_order_layout, null);
            return new PreOrderViewHolder(convertView, callback);

        }
    }

    public void bindItemViewHolder(final PreOrderViewHolder viewHolder, int position) {
        if (!isFooterPosition(position)&&!isHeaderPosition(position)){
            if (hasFooter()){
                // The footer occupies position 0, so the list index is one less. With a footer, a
                // header and three orders (five items), positions 1 to 3 map to indices 0 to 2,
                // while 0 (footer) and 4 (header) are skipped above.
                position--;
            }
            viewHolder.bindOrderItem(orderList.get(position),position,getServerTime());
        }

    }



    @Override
    public int getItemCount() {
        int size=orderList == null ? 0 : orderList.size();
        if (headerView!=null){
            size++;
        }
        if (footerView!=null){
            size++;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position))return typeFooter;
        if (isHeaderPosition(position))return typeHeader;
        return typeNormal;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((PreOrderViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try{
            // Only the first RecyclerView seen is kept, so later attachments reinstall the span
            // lookup on that first list.
            if (this.recyclerView == null && this.recyclerView != recyclerView) {
                this.recyclerView = recyclerView;
            }
            setupSpanSizeLookup();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void addHeaderView(View headerView) {
        if (hasHeader()) {
            return;
        }
        ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Casts the context to Activity, so a header can only be added when the adapter was built
        // with an Activity context; the header is stretched to the full display width.
        lps.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        headerView.setLayoutParams(lps);
        this.headerView = headerView;
        setupSpanSizeLookup();
        // The header lives at the last position, so the insertion is reported there.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeHeaderView() {
        headerView = null;
        setupSpanSizeLookup();
        notifyDataSetChanged();
    }

    private void setupSpanSizeLookup() {
        if (this.recyclerView == null) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header and footer span every column, for example 3 of 3 in a
                    // three-column grid; order rows take one column each.
                    return isFooterPosition(position) || isHeaderPosition(position) ?
                            gridLayoutManager.getSpanCount() : 1;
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
        return hasFooter() && position == 0;
    }

    private boolean isHeaderPosition(int position) {
        return hasHeader() && position == getItemCount() -1;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
