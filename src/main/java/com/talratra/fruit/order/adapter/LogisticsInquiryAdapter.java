/*
 * Lists order shipments grouped by parcel, and each row shows one inner list of LogisticsEntity.
 * Binding writes the first entry's express name and number into the row header. It then inflates
 * one item_logistics_product view per entry into contentLayout. Tapping that product area opens
 * ExpressInquiryActivity with the first entry's express URL under the "url" extra.
 */
package com.talratra.fruit.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.order.acitivity.ExpressInquiryActivity;
import com.talratra.fruit.order.entity.LogisticsEntity;

import java.util.List;

import com.bumptech.glide.Glide;

public class LogisticsInquiryAdapter extends RecyclerView.Adapter {
    /**
     * Each inner list must hold at least one entry, since the header and the click target read
     * index 0; a null outer list yields no rows.
     */
    private List<List<LogisticsEntity>> groups;
    private Context context;

    public LogisticsInquiryAdapter(List<List<LogisticsEntity>> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLogisticsHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLogisticsHolder((LogisticsHolder) holder, position);
    }

    public class LogisticsHolder extends RecyclerView.ViewHolder{
        public TextView expressName,expressNo;
        public LinearLayout contentLayout;

        public LogisticsHolder(@NonNull View itemView) {
            super(itemView);
            expressName = itemView.findViewById(R.id.tv_express_name);
            expressNo = itemView.findViewById(R.id.tv_express_no);
            // Looked up once per holder and reused on every bind, unlike the product views added
            // below.
            contentLayout = itemView.findViewById(R.id.ll_centent);
        }
    }

    /**
     * 加载布局
     */
    private View inflateItemView(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }


    public LogisticsHolder createLogisticsHolder(ViewGroup parent, int viewType) {
        return new LogisticsHolder(inflateItemView(R.layout.item_logistics_inquiry));
    }

    public void bindLogisticsHolder(LogisticsHolder holder, int position) {
        // Clears the product views of the group this holder showed before; without this, a
        // recycled row would pile up products from several groups.
        holder.contentLayout.removeAllViews();

        // Declared final so the click listener below can capture it.
        final List<LogisticsEntity> logistics = groups.get(position);

        holder.expressName.setText(logistics.get(0).getExpressName());
        holder.expressNo.setText(logistics.get(0).getExpressNo());

        for (LogisticsEntity e : logistics) {
            // A new product view is inflated for every entry on every bind, so the work per bind
            // grows with the size of the group.
            View productView = View.inflate(context, R.layout.item_logistics_product, null);
            ImageView imageView = productView.findViewById(R.id.iv_fruit);
            Glide.with(context).load(e.getFruitUrl()).into(imageView);
            TextView titleView = productView.findViewById(R.id.tv_title);
            TextView typeNameView = productView.findViewById(R.id.tv_type_name);
            typeNameView.setText("规格:"+e.getTypeName());
            titleView.setText(e.getTitle());

            holder.contentLayout.addView(productView);
        }

        // Setting the listener again on each bind keeps the click pointed at the group shown now,
        // not at one bound earlier.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExpressInquiryActivity.class);
                intent.putExtra("url", logistics.get(0).getExpressUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


}
