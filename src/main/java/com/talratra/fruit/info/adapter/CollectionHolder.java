/*
 * Adds nothing to ItemRemoveViewHolder, and serves as the row holder that CollectionAdapter
 * creates.
 */
package com.talratra.fruit.info.adapter;

import android.view.View;

import com.talratra.fruit.info.view.removerecyclerview.ItemRemoveViewHolder;

public class CollectionHolder extends ItemRemoveViewHolder {
    public CollectionHolder(View itemView) {
        super(itemView);
    }
}
