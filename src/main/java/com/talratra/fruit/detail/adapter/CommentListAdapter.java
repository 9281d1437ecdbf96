/*
 * Shows comment entries in a RecyclerView, optionally framed by one header view above and one
 * footer view below. The item count, view types and position helpers all work out the header and
 * footer slots from whether those views are non-null, so comment positions shift by one when a
 * header exists. When the attached RecyclerView uses a GridLayoutManager, a span lookup makes the
 * header and footer fill a whole row.
 */
package com.talratra.fruit.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talratra.fruit.R;
import com.talratra.fruit.detail.entity.CommentListResult;
import com.talratra.fruit.detail.viewholder.CommentListViewHolder;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and checked in createItemViewHolder to pick the
     * header, the footer or an inflated comment row.
     */
    private int typeNormal = 1000;
    private int typeHeader = 1001;
    private int typeFooter = 1002;

    private View headerView;
    private View footerView;
    /**
     * Items are read straight from this list at bind time, and a null list counts as zero
     * comments.
     */
    private List<CommentListResult.DataBean.CommentListBean> commentList;
    private Context context;
    /**
     * Stored only on the first attach, so setupSpanSizeLookup can reach its layout manager; null
     * until then.
     */
    private RecyclerView recyclerView;

    public CommentListAdapter(Context context, List<CommentListResult.DataBean.CommentListBean> commentList) {
        this.commentList = commentList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder returns a CommentListViewHolder for every
        // view type.
        bindItemViewHolder((CommentListViewHolder) holder, position);
    }

    @NonNull
    public CommentListViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == typeFooter) {
            return new CommentListViewHolder(footerView);
        }
        if (viewType == typeHeader) {
            return new CommentListViewHolder(headerView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_detail_comment2, parent, false);
        return new CommentListViewHolder(view);
    }

    public void bindItemViewHolder(CommentListViewHolder holder, int position) {
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            // With a header, adapter position 1 is comment 0. For example, a header, 3 comments
            // and a footer give 5 items, and positions 1 to 3 bind comments 0 to 2.
            int realPosition = hasHeader() ? position - 1 : position;
            holder.bind(commentList.get(realPosition));
        }
    }

    @Override
    public int getItemCount() {
        int count = commentList == null ? 0 : commentList.size();

        if (footerView != null) {
            count++;
        }

        if (headerView != null) {
            count++;
        }

        return count;
    }


    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return typeHeader;
        }

        if (isFooterPosition(position)) {
            return typeFooter;
        }

        return typeNormal;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            if (this.recyclerView == null) {
                if (this.recyclerView != recyclerView) {
                    this.recyclerView = recyclerView;
                }
            }
            // Runs on every attach, so the grid lookup is installed even when a footer was added
            // before attaching.
            setupSpanSizeLookup();
        } catch (Exception e) {
            e.printStackTrace();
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
        // The footer is always the last adapter position, so it moves as comments are added.
        return hasFooter() && position == getItemCount() - 1;
    }

    public void addFooterView(View view) {
        // Only one footer is kept; a second call is ignored along with its view.
        if (hasFooter()) {
            return;
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Requires the adapter's context to be an Activity, or this cast throws; the width becomes
        // the full display width.
        params.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        view.setLayoutParams(params);
        this.footerView = view;
        setupSpanSizeLookup();
        // Called after footerView is set, so getItemCount() - 1 is the new footer's position.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooterView() {
        footerView = null;
        setupSpanSizeLookup();
        notifyDataSetChanged();
    }

    private void setupSpanSizeLookup() {
        // Without an attached RecyclerView there is no layout manager to configure;
        // onAttachedToRecyclerView calls this again later.
        if (recyclerView == null) return;

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) lm;
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    if (isHeaderPosition(position) || isFooterPosition(position)) {
                        // With a span count of 3, the header and footer each take 3 spans and fill
                        // a row, while comment rows take 1 each, so three sit side by side.
                        return layoutManager.getSpanCount();
                    }

                    return 1;
                }
            });
        }
    }
}
