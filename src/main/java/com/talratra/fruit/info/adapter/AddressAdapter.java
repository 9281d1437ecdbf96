/*
 * Shows address entries as swipeable rows with a hidden delete button. createHolder inflates a row
 * and installs click handlers on its delete button and its content area. bindViewHolder writes the
 * current position as a tag on the row's views and fills them from the list. On a click, the
 * handler reads that tag back and reports the position to the OnAddressActionListener. removeItem
 * shrinks the list and rebinds every row so that the tags match again.
 */
package com.talratra.fruit.info.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talratra.fruit.R;
import com.talratra.fruit.info.entity.AddressEntity;
import com.talratra.fruit.info.view.removerecyclerview.AddressViewHolder;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter{

    /**
     * The caller's list is stored as the same reference, so removeItem changes the caller's list
     * too.
     */
    private List<AddressEntity.DataBean.AddressListBean> addressList;
    private Context context;
    private OnAddressActionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AddressViewHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public AddressAdapter(Context context, List<AddressEntity.DataBean.AddressListBean> list, OnAddressActionListener listener){
        this.addressList = list;
        this.context = context;
        this.listener = listener;
    }

    public interface OnAddressActionListener {
        void onDeleteClick(View v,int pos);
        void onContentClick(View v,int pos);
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    @NonNull
    public AddressViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the inflater does not apply the root's XML layout params.
        View layout = View.inflate(context, R.layout.item_address,null);
        final AddressViewHolder holder = new AddressViewHolder(layout);
        layout.findViewById(R.id.item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    // Reads the position stored by bindViewHolder; it reflects the last bind, not
                    // the holder's live position.
                    int pos = (int) view.getTag();
                    listener.onDeleteClick(view,pos);

                    // Closing the menu after reporting means the recycled row starts closed for
                    // whatever it shows next.
                    holder.swipeMenuLayout.closeMenu();
                }
            }
        });

        layout.findViewById(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    int pos = (int) view.getTag();
                    listener.onContentClick(view,pos);
                }
            }
        });
        return holder;
    }

    public void bindViewHolder(AddressViewHolder holder, int position) {
        // Tags are rewritten on every bind because holders are reused for other positions.
        holder.itemView.setTag(position);
        holder.deleteView.setTag(position);
        holder.phoneText.setTag(position);
        holder.contentLayout.setTag(position);
        holder.bind(addressList.get(position));
    }

    public void removeItem(int position){
        addressList.remove(position);
        // Uses a full refresh so every remaining row gets a new tag. For example, after removing
        // position 1, the row that was 2 is tagged 1.
        notifyDataSetChanged();
    }
}
