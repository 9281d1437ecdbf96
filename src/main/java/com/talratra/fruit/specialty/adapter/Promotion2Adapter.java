/*
 * Binds promotion entries into a RecyclerView, one item_promotion card per entry. Each card shows
 * a title, an image, a price, a kind badge, and the original price with its unit.
 * onCreateViewHolder and onBindViewHolder only delegate to createHolder and bindHolder. Tapping a
 * card opens ProductDetailActivity with that entry's product id.
 */
package com.talratra.fruit.specialty.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.specialty.entity.SpecialtyResult;

import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.PriceFormat;
import com.bumptech.glide.request.RequestOptions;

public class Promotion2Adapter extends RecyclerView.Adapter {

    /**
     * Held by reference; a null list yields zero items.
     */
    private List<SpecialtyResult.DataBean.PromotionListBean> promotions;
    private Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createHolder returns only PromotionHolder instances.
        bindHolder((PromotionHolder)viewHolder,position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup,viewType);
    }

    public Promotion2Adapter(Context context, List<SpecialtyResult.DataBean.PromotionListBean> promotions) {
        this.context=context;
        this.promotions = promotions;
    }

    @NonNull
    public PromotionHolder createHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new PromotionHolder(LayoutInflater.from(context).inflate(R.layout.item_promotion,null));
    }

    public void bindHolder(@NonNull PromotionHolder holder, final int position) {
        // Stores the position as a string in the item view's tag.
        holder.itemView.setTag(String.valueOf(position));


        ((TextView) (holder.itemView.findViewById(R.id.tv_name))).setText(promotions.get(position).getTitle());

        ImageView ivFruit = holder.itemView.findViewById(R.id.iv_fruit);

        // The default icon is shown while loading, when the load fails, and when the URL is null.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default)
                .fallback(R.mipmap.icon_default);

        Glide.with(ivFruit.getContext())
                .asBitmap()
                .apply(options)
                .load(promotions.get(position).getImageUrl())
                .into(ivFruit);

        ImageView kindIcon = holder.itemView.findViewById(R.id.iv_kind);
        TextView priceView = holder.itemView.findViewById(R.id.tv_now_price);
        // Kind picks the price and the badge. Kind 0 hides the badge and falls back to the rounded
        // original price when the current price is 0. Kinds 1 and 2 show the formatted current
        // price with their own badges. Kind 3 shows the rounded original price with its badge. Any
        // other kind sets neither the price nor the badge.
        switch (promotions.get(position).getKind()) {
            case 0:
                if (promotions.get(position).getNowPrice() == 0) {
                    priceView.setText(PriceFormat.roundDouble(promotions.get(position).getOriginalPrice()) + "");
                } else {
                    priceView.setText(PriceFormat.formatFloat(promotions.get(position).getNowPrice()));
                }
                kindIcon.setVisibility(View.GONE);
                break;
            case 1: //特价
                priceView.setText(PriceFormat.formatFloat(promotions.get(position).getNowPrice()));
                kindIcon.setImageResource(R.mipmap.icon_type_special_price);
                kindIcon.setVisibility(View.VISIBLE);
                break;
            case 2: //活动
                kindIcon.setVisibility(View.VISIBLE);
                kindIcon.setImageResource(R.mipmap.icon_type_activity);
                priceView.setText(PriceFormat.formatFloat(promotions.get(position).getNowPrice()));
                break;
            case 3: //预售
                kindIcon.setVisibility(View.VISIBLE);
                kindIcon.setImageResource(R.mipmap.icon_type_presale);
                priceView.setText(PriceFormat.roundDouble(promotions.get(position).getOriginalPrice()) + "");
                break;
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_unit)).setText("/" + promotions.get(position).getUnit());
        ((TextView) holder.itemView.findViewById(R.id.yv_original_price)).setText(PriceFormat.roundDouble(promotions.get(position).getOriginalPrice()) + "/" + promotions.get(position).getUnit());
        // The listener captures the position bound here, so a tap reads whichever entry sits at
        // that index when it is clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent productIntent = new Intent(context, ProductDetailActivity.class);
                productIntent.putExtra("productId", promotions.get(position).getProductId());
                context.startActivity(productIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return promotions!=null?promotions.size():0;
    }

    /**
     * Plain holder; all child views are looked up by id on each bind.
     */
    public class PromotionHolder extends RecyclerView.ViewHolder {

        public PromotionHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
