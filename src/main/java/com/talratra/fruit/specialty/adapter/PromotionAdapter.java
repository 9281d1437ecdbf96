/*
 * Feeds promotion cards to a ViewPager in which each page is a third of the pager width, so three
 * cards show at once. It also supplies a page transformer that enlarges the middle card.
 * instantiateItem inflates a fresh card, adds it to the container and returns it as the page key.
 * destroyItem removes that view, and isViewFromObject matches pages by identity. Prices here are
 * concatenated as raw numbers, without the formatting the RecyclerView adapters apply.
 */
package com.talratra.fruit.specialty.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.specialty.entity.SpecialtyResult;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class PromotionAdapter extends PagerAdapter {
    private List<SpecialtyResult.DataBean.PromotionListBean> promotions;
    private Context context;
    /**
     * Peak scale that OnePageThreeItemTransformer reaches for the middle card.
     */
    private float maxScale;
    /**
     * 三个View的容器
     */
    private ViewPager viewPager;

    /**
     * The list is kept by reference, not copied; maxScale is the middle card's scale, e.g. 1.3.
     */
    public PromotionAdapter(Context context, List<SpecialtyResult.DataBean.PromotionListBean> promotions, ViewPager viewPager, float maxScale) {
        this.context = context;
        this.promotions = promotions;
        this.viewPager = viewPager;
        this.maxScale = maxScale;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count follows the list directly, so list changes appear after notifyDataSetChanged.
        return promotions.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflates a new view on each call; nothing is recycled between pages.
        View promotion = View.inflate(context, R.layout.item_promotion, null);
        promotion.setTag(String.valueOf(position));


        ((TextView)(promotion.findViewById(R.id.tv_name))).setText(promotions.get(position).getTitle());

        ImageView ivFruit=promotion.findViewById(R.id.iv_fruit);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default)
                .fallback(R.mipmap.icon_default);

        Glide.with(ivFruit.getContext())
                .asBitmap()
                .apply(options)
                .load(promotions.get(position).getImageUrl())
                .into(ivFruit);

        ImageView kindIcon = promotion.findViewById(R.id.iv_kind);
        TextView priceView = promotion.findViewById(R.id.tv_now_price);
        // Follows the same kind rules as the list adapter, but prints values raw. Kind 0 shows the
        // original price when the current price is 0, kinds 1 and 2 show the current price, and
        // kind 3 shows the original price. Only kind 0 hides the badge.
        switch (promotions.get(position).getKind()) {
            case 0:
                if (promotions.get(position).getNowPrice() == 0) {
                    priceView.setText("" + promotions.get(position).getOriginalPrice());
                } else {
                    priceView.setText("" + promotions.get(position).getNowPrice());
                }
                kindIcon.setVisibility(View.GONE);
                break;
            case 1: //特价
                priceView.setText("" + promotions.get(position).getNowPrice());
                kindIcon.setImageResource(R.mipmap.icon_type_special_price);
                kindIcon.setVisibility(View.VISIBLE);
                break;
            case 2: //活动
                kindIcon.setVisibility(View.VISIBLE);
                kindIcon.setImageResource(R.mipmap.icon_type_activity);
                priceView.setText("" + promotions.get(position).getNowPrice());
                break;
            case 3: //预售
                kindIcon.setVisibility(View.VISIBLE);
                kindIcon.setImageResource(R.mipmap.icon_type_presale);
                priceView.setText("" + promotions.get(position).getOriginalPrice());
                break;
        }
        ((TextView)(promotion.findViewById(R.id.tv_unit))).setText("/" + promotions.get(position).getUnit());
        ((TextView)(promotion.findViewById(R.id.yv_original_price))).setText(promotions.get(position).getOriginalPrice() + "/" + promotions.get(position).getUnit());

        // The card must be in the container before it is returned, since the view itself is the
        // page key.
        container.addView(promotion);
        promotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three pages visible, making position - 1 the current item puts the tapped
                // card in the middle slot; position 0 stays at 0. The product detail screen then
                // opens for the tapped entry.
                viewPager.setCurrentItem(position == 0 ? 0 : position - 1, true);
                Intent productIntent = new Intent(context, ProductDetailActivity.class);
                productIntent.putExtra("productId", promotions.get(position).getProductId());
                context.startActivity(productIntent);
            }
        });

        return promotion;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((View) object));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself.
        return view == object;
    }


    @Override
    public float getPageWidth(int position) {
        // Each page takes a third of the pager width, so three pages are visible at once.
        return (float) 1 / 3;
    }

    public class OnePageThreeItemTransformer implements ViewPager.PageTransformer {
        /**
         * Gives the transformer access to maxScale on the enclosing adapter.
         */
        PromotionAdapter adapter = PromotionAdapter.this;

        @Override
        public void transformPage(View page, float position) {
            // Scale grows up to maxScale in the middle third and shrinks back towards the edges
            if (position <= 0) {
                page.setScaleX(1);
                page.setScaleY(1);
            } else if (position <= ((float) 1 / 3)) {
                // Rising ramp; with maxScale 1.3, position 1/6 gives 0.3 × (1/6)/(1/3) + 1 = 1.15,
                // and position 1/3 gives the full 1.3.
                page.setScaleX((adapter.maxScale - 1) * position / ((float) 1 / 3) + 1);
                page.setScaleY((adapter.maxScale - 1) * position / ((float) 1 / 3) + 1);
            } else if (position <= ((float) 2 / 3)) {
                // Mirror ramp; position 0.5 gives 0.3 × (1/6)/(1/3) + 1 = 1.15, and the scale is
                // back to 1 at position 2/3.
                page.setScaleX((adapter.maxScale - 1) * (((float) 2 / 3) - position) / ((float) 1 / 3) + 1);
                page.setScaleY((adapter.maxScale - 1) * (((float) 2 / 3) - position) / ((float) 1 / 3) + 1);
            } else {
                page.setScaleX(1);
                page.setScaleY(1);
            }
        }
    }

}
