/*
 * Renders collected products: an image, title, origin, unit and a price block that depends on each
 * product's kind. Each bind looks its views up again by id. The image loads through Glide, with
 * one default icon for loading, failure and a null URL. removeItem deletes from the shared list
 * and animates that one row out. It then rebinds every row after a half-second delay, posted on a
 * Handler created along with the adapter.
 */
package com.talratra.fruit.info.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.info.entity.CollectionEntity;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.PriceFormat;

public class CollectionAdapter extends RecyclerView.Adapter {

    /**
     * May be null, since getItemCount treats null as empty, but binding and removeItem need a real
     * list.
     */
    private List<CollectionEntity.DataBean.ProductListBean> products;

    private Context context;

    /**
     * Tied to the looper of the thread that creates the adapter, and the delayed refresh runs
     * there.
     */
    private Handler handler = new Handler();

    public CollectionAdapter(List<CollectionEntity.DataBean.ProductListBean> products, Context context) {
        this.products = products;
        this.context = context;
    }

    private View inflateItemView(int layoutId) {
        // No parent is passed, so the XML layout params of the row's root are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CollectionHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public CollectionHolder createHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return new CollectionHolder(inflateItemView(R.layout.item_collection_layout));
    }

    public void bindViewHolder(CollectionHolder holder, int position) {
        ImageView iconView = holder.itemView.findViewById(R.id.iv_fruit);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default)
                .fallback(R.mipmap.icon_default);
        // Loading into the image view replaces any earlier Glide request on that recycled view, so
        // a stale image does not land later.
        Glide.with(iconView.getContext())
                .asBitmap()
                .apply(options)
                .load(products.get(position).getImageUrl())
                .into(iconView);

        TextView titleView = holder.itemView.findViewById(R.id.tv_title);
        titleView.setText(products.get(position).getTitle());

        ImageView typeImageView = holder.itemView.findViewById(R.id.iv_type);
        TextView nowPriceView = holder.itemView.findViewById(R.id.tv_now_price);

        // Kind 0 shows the original price with no badge. Kinds 1 and 2 show the current price with
        // a badge. Kind 3 shows the original price plus deposit and time. Any other kind leaves
        // the badge and price views as last bound.
        // A recycled row may have shown a presale: its views go until kind 3 turns them on again.
        for (int id : new int[]{R.id.ll_deposit, R.id.ll_time, R.id.view_line, R.id.view_line2}) {
            holder.itemView.findViewById(id).setVisibility(View.GONE);
        }
        ((LinearLayout) holder.itemView.findViewById(R.id.ll_origin)).setGravity(Gravity.CENTER_VERTICAL);
        switch (products.get(position).getKind()) {
            case 0:
                // Clearing the bitmap removes a badge left over from a recycled row.
                typeImageView.setImageBitmap(null);
                // Appending the empty string turns the rounded value into text for setText.
                nowPriceView.setText(PriceFormat.roundDouble(products.get(position).getOriginalPrice()) + "");
                break;
            case 1:
                typeImageView.setImageResource(R.mipmap.icon_type_special_price);
                nowPriceView.setText(PriceFormat.roundDouble(products.get(position).getNowPrice()) + "");
                break;
            case 2:
                typeImageView.setImageResource(R.mipmap.icon_type_activity);
                nowPriceView.setText(PriceFormat.roundDouble(products.get(position).getNowPrice()) + "");
                break;
            case 3:
                typeImageView.setImageResource(R.mipmap.icon_type_presale);

                // Only kind 3 shows these views.
                holder.itemView.findViewById(R.id.ll_deposit).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.ll_time).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.view_line2).setVisibility(View.VISIBLE);
                LinearLayout linearLayout = holder.itemView.findViewById(R.id.ll_origin);
                // Kind 3 centres this row horizontally, and the reset before the switch restores
                // vertical centring for the other kinds.
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                TextView timeView = holder.itemView.findViewById(R.id.tv_time);
                TextView depositView = holder.itemView.findViewById(R.id.tv_deposit);
                timeView.setText(products.get(position).getTime());
                depositView.setText(PriceFormat.roundDouble(products.get(position).getDeposit()) + "");

                // For a presale the main price line shows the original price, and the deposit
                // appears in its own view.
                nowPriceView.setText(PriceFormat.roundDouble(products.get(position).getOriginalPrice()) + "");

                break;
        }

        TextView originView = holder.itemView.findViewById(R.id.tv_origin);
        originView.setText(products.get(position).getAddress());

        TextView unitView = holder.itemView.findViewById(R.id.tv_unit);
        // The unit is prefixed with a slash, so a unit of kg shows as /kg.
        unitView.setText("/" + products.get(position).getUnit());
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    /**
     * The position must be valid for the list. The list shrinks and its row goes at once; the
     * other rows are bound again 500 ms later.
     */
    public void removeItem(final int position) {
        products.remove(position);
        // Only the removed row animates now, and later rows keep their old bound positions until
        // the delayed refresh.
        notifyItemRemoved(position);
        // Refresh after a delay so the removal animation can finish
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rebinds from whatever the list holds when it runs, so several quick removals
                // each end in a full refresh.
                notifyDataSetChanged();
            }
        }, 500L);
    }
}
