/*
 * Base holder for swipeable rows. contentView is the view ItemRemoveRecyclerView scrolls sideways
 * and searches for item_delete.
 */
package com.talratra.fruit.info.view.removerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemRemoveViewHolder extends RecyclerView.ViewHolder {
    public View contentView;

    public ItemRemoveViewHolder(View contentView) {
        super(contentView);
        this.contentView = contentView;
    }
}
