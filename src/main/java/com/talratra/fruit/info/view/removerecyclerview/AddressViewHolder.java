/*
 * Holds the views of one swipeable address row and fills them from one address list entry. The
 * constructor looks up each child by id once, and bind rewrites text and the default marker each
 * time the row is reused.
 */
package com.talratra.fruit.info.view.removerecyclerview;

import android.view.View;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.info.entity.AddressEntity;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class AddressViewHolder extends ItemRemoveViewHolder {
    public View rootView;
    public TextView addressText;
    public TextView nameText;
    public TextView phoneText;
    public TextView defaultText;
    public View contentLayout;
    public SwipeMenuLayout swipeMenuLayout;
    public View deleteView;

    public AddressViewHolder(View view) {
        // The whole row view becomes contentView, so ItemRemoveRecyclerView slides the entire row
        // sideways and finds item_delete inside it.
        super(view);
        rootView = view;
        swipeMenuLayout = view.findViewById(R.id.sl_root);
        addressText = view.findViewById(R.id.tv_address);
        nameText = view.findViewById(R.id.tv_name);
        phoneText = view.findViewById(R.id.tv_phone);
        defaultText = view.findViewById(R.id.tv_defalt);
        contentLayout = view.findViewById(R.id.layout_content);
        deleteView = view.findViewById(R.id.item_delete);
    }

    /**
     * The address line joins getAddress and getDetailStr with one space. defaultText shows only
     * when getIsDefault is exactly 1. Both branches set visibility because a reused holder keeps
     * the visibility left by its previous item.
     */
    public void bind(AddressEntity.DataBean.AddressListBean addressBean) {
        addressText.setText(addressBean.getAddress() + " " + addressBean.getDetailStr());
        nameText.setText(addressBean.getName());
        phoneText.setText(addressBean.getPhone());
        if (addressBean.getIsDefault() == 1) {
            defaultText.setVisibility(View.VISIBLE);
        } else {
            defaultText.setVisibility(View.GONE);
        }
    }
}
