/*
 * Lists plain strings, one text row each, and reports which row was tapped. Each holder's row gets
 * a single click listener when the holder is created. bindViewHolder writes the current position
 * into the row's tag and sets the text. The listener reads that tag back and passes it, with the
 * view, to OnAddressDetailClickListener.
 */
package com.talratra.fruit.info.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talratra.fruit.R;

import java.util.List;

public class AddressDetailAdapter extends RecyclerView.Adapter{

    private List<String> items;
    private Context context;

    private OnAddressDetailClickListener listener;

    public AddressDetailAdapter(Context context, List<String> items, OnAddressDetailClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public interface OnAddressDetailClickListener {
        void onItemClick(View v, int pos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AddressDetailHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    public AddressDetailHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets the RecyclerView's layout
        // params while RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_detail, parent,false);
        AddressDetailHolder holder = new AddressDetailHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    // The position comes from the tag, not the holder, so it is whatever the last
                    // bind stored.
                    int pos = (int) view.getTag();
                    listener.onItemClick(view,pos);
                }
            }
        });
        return holder;
    }

    public void bindViewHolder(AddressDetailHolder holder, int position) {
        // Rewritten on every bind because a reused holder may have shown another position.
        holder.itemView.setTag(position);
        holder.valueView.setText(items.get(position));
    }

    public class AddressDetailHolder extends RecyclerView.ViewHolder{
        public TextView valueView;

        public AddressDetailHolder(@NonNull View itemView) {
            super(itemView);

            valueView = itemView.findViewById(R.id.tv_value);
        }
    }
}
