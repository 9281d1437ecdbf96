/*
 * Shows a list of event-special products as RecyclerView rows, with an optional header view at
 * position 0 and an optional footer view at the last position whenever those views are non-null.
 * getItemViewType classifies each position. onCreateViewHolder passes that type to createHolder,
 * which wraps the header or footer view or inflates an item row. onBindViewHolder passes to
 * bindItem, which skips header and footer and fills item rows from productList, offset by one when
 * a header exists, with the product's kind choosing which price, label, presale and deposit views
 * appear. When attached to a RecyclerView whose layout manager is a GridLayoutManager, header and
 * footer are given the full row width.
 */
package com.talratra.fruit.main.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.main.home.entity.EventSpecialResult;

import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.PriceFormat;
import unnamed.RoundDrawableFactory;

public class EventSpecialAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<EventSpecialResult.DataBean.ProductListBean> productList;
    private View headerView;
    private View footerView;
    /**
     * View-type ids returned by getItemViewType and compared in createHolder; the three values
     * must stay distinct or header, item and footer rows would be confused.
     */
    private int headerType = 1001;
    private int itemType = 1000;
    private int footerType = 1002;
    /**
     * textColor and itemBackground treat 0 as unset, and bindItem then keeps the layout's own text
     * colors and row background.
     */
    private int textColor;
    private int itemBackground;
    /**
     * RecyclerView this adapter was first attached to; attachGridSpanLookup reads its layout
     * manager from here.
     */
    private RecyclerView recyclerView;

    public EventSpecialAdapter(List<EventSpecialResult.DataBean.ProductListBean> list, Context context) {
        this.productList = list;
        this.context = context;
    }

    /**
     * 绑定item数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createHolder is the only source of holders and every one it
        // returns is a HeadHolder.
        bindItem((HeadHolder) holder,position);
    }

    /**
     * 创建Viewholder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent,viewType);

    }

    /**
     * One holder class serves header, footer and item rows; item child views are looked up by id
     * on every bind rather than cached in the holder.
     */
    public static class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View view) {
            super(view);
        }
    }
    /**
     * Footer is checked before header; any other type, itemType included, gets a freshly inflated
     * item row.
     */
    public HeadHolder createHolder(ViewGroup parent, int viewType){
        if (viewType == footerType) {
            return new HeadHolder(footerView);
        }else if (viewType == headerType) {
            return new HeadHolder(headerView);
        }
        // Inflated against parent without attaching, so the parent's layout params apply to the
        // row's root.
        return new HeadHolder(inflateItemView(R.layout.item_event_special,parent));
    }
    public void bindItem(HeadHolder holder,final int position){
        // Header and footer views arrive ready-made and take no data.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }

        // Adapter position to list index: with a header, position 3 maps to productList index 2;
        // without one, position and index are equal.
        int index = (hasHeader()) ? position - 1 : position;

        //根布局
        if (itemBackground != 0) {
            // Replaces the row root's background with a rounded drawable built from
            // itemBackground.
            holder.itemView.findViewById(R.id.rl_root).setBackgroundDrawable(RoundDrawableFactory.createRoundedDrawable(itemBackground));
        }

        //图片
        ImageView imageView = holder.itemView.findViewById(R.id.iv_fruit);
        // Glide loads the image URL into iv_fruit asynchronously; binding a recycled row starts a
        // new request for the same view, which takes over from the earlier one.
        Glide.with(imageView.getContext()).load(productList.get(index).getImageUrl()).into(imageView);

        //名称
        // title
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        title.setText(productList.get(index).getTitle());
        // 产地
        TextView addressView = holder.itemView.findViewById(R.id.tv_origin);
        addressView.setText(productList.get(index).getAddress());
        // 销售量
        final TextView saleCountView = holder.itemView.findViewById(R.id.tv_sales_volume);
        // Concatenating an empty string turns the sale count into a String before setText.
        saleCountView.setText(productList.get(index).getSaleCount()+"");
        // 现价
        final TextView nowPriceView = holder.itemView.findViewById(R.id.tv_now_price);
        //单位
        final TextView unitView = holder.itemView.findViewById(R.id.tv_unit);
        // The unit gets a leading slash, so a unit of kg is shown as /kg.
        unitView.setText("/"+productList.get(index).getUnit());
        // 类型 ：1 特价，2 活动价，3 预售
        final TextView kindView = holder.itemView.findViewById(R.id.tv_kind);
        //类型图片
        final ImageView typeImage = holder.itemView.findViewById(R.id.iv_type);
        //原价
        final TextView originalPriceView = holder.itemView.findViewById(R.id.yv_original_price);
        //预售时间
        final TextView timeView = holder.itemView.findViewById(R.id.tv_time);
        //押金
        final TextView depositDescView = holder.itemView.findViewById(R.id.tv_deposit_desc);
        final TextView depositView = holder.itemView.findViewById(R.id.tv_deposit);

        final View lineView = holder.itemView.findViewById(R.id.line);


        // Applied to every text view except kindView, whose label keeps its own color on its kind
        // background.
        if (textColor != 0) {
            title.setTextColor(textColor);
            addressView.setTextColor(textColor);
            saleCountView.setTextColor(textColor);
            nowPriceView.setTextColor(textColor);
            unitView.setTextColor(textColor);
            originalPriceView.setTextColor(textColor);
            timeView.setTextColor(textColor);
            depositDescView.setTextColor(textColor);
            depositView.setTextColor(textColor);

        }

        // Each known kind sets the visibility of all six optional views, kind label, original
        // price, time, deposit label, deposit and divider, so a recycled row does not keep the
        // previous product's layout.
        switch (productList.get(index).getKind()) {
            // A plain item clears the type icon that a recycled row may still be showing.
            case 0://普通
                //类型图片
                typeImage.setImageBitmap(null);
                //类型

                kindView.setText("普通商品");

                float nowPrice = productList.get(index).getNowPrice();
                // A current price of exactly 0 makes the original price, passed through
                // PriceFormat.roundDouble, stand in as the displayed price.
                if (nowPrice == 0) {
                    nowPriceView.setText(PriceFormat.roundDouble(productList.get(index).getOriginalPrice()) + "");

                }else {
                    nowPriceView.setText(PriceFormat.formatFloat(nowPrice));
                }
                // The kind label text is set, but the view is hidden for plain items.
                kindView.setVisibility(View.GONE);
                originalPriceView.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                depositDescView.setVisibility(View.GONE);
                depositView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);

                break;
            // A special-price item shows the current price plus an original-price line built as
            // "原价" + rounded original price + "元/" + unit.
            case 1://特价

                typeImage.setImageResource(R.mipmap.icon_type_special_price);
                kindView.setText("特价");
                //原价
                originalPriceView.setText("原价"+PriceFormat.roundDouble(productList.get(index).getOriginalPrice())+"元/"+productList.get(index).getUnit());
                kindView.setBackgroundResource(R.drawable.shape_kind_blue_bg);
                //现价
                nowPriceView.setText(PriceFormat.formatFloat(productList.get(index).getNowPrice()));
                kindView.setVisibility(View.VISIBLE);
                originalPriceView.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.GONE);
                depositDescView.setVisibility(View.GONE);
                depositView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                break;

            // Laid out like the special-price case, but with the activity icon and a yellow label
            // background.
            case 2://活动价

                typeImage.setImageResource(R.mipmap.icon_type_activity);
                kindView.setText("活动价");
                //原价
                originalPriceView.setText("原价"+PriceFormat.roundDouble(productList.get(index).getOriginalPrice())+"元/"+productList.get(index).getUnit());
                kindView.setBackgroundResource(R.drawable.shape_kind_yellow_bg);
                //现价
                nowPriceView.setText(PriceFormat.formatFloat(productList.get(index).getNowPrice())+"");

                kindView.setVisibility(View.VISIBLE);
                originalPriceView.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.GONE);
                depositDescView.setVisibility(View.GONE);
                depositView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);

                break;

            // A presale item shows its original price in the current-price view, hides the
            // original-price line, and shows the time, deposit and divider.
            case 3://预售

                typeImage.setImageResource(R.mipmap.icon_type_presale);
                kindView.setText("预售");
                //原价
                nowPriceView.setText(PriceFormat.roundDouble(productList.get(index).getOriginalPrice())+"");
                kindView.setBackgroundResource(R.drawable.shape_kind_blue2_bg);

                kindView.setVisibility(View.VISIBLE);
                originalPriceView.setVisibility(View.GONE);

                timeView.setVisibility(View.VISIBLE);
                // A null or empty time leaves the view visible and empty.
                if (!TextUtils.isEmpty(productList.get(index).getTime()))
                    timeView.setText(productList.get(index).getTime());
                else
                    timeView.setText("");

                depositDescView.setVisibility(View.VISIBLE);
                depositView.setVisibility(View.VISIBLE);
                // Deposit is converted to text by concatenation, as with the sale count.
                depositView.setText(productList.get(index).getDeposit()+"");

                lineView.setVisibility(View.VISIBLE);

                break;
             default:
                 break;
        }

        // Final copy so the anonymous listener captures the list index as it was at this bind.
        final int itemIndex = index;
        // Setting the listener on every bind replaces the one from the row's earlier product, so a
        // tap opens the product now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The product id is passed to ProductDetailActivity under the extra key productId.
                intent.putExtra("productId",productList.get(itemIndex).getProductId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Product count plus one each for header and footer, with a null list counting as 0; 5
        // products with both views give 7.
        int count = (productList == null ? 0 : productList.size());
        if (null != footerView) {
            ++count;
        }
        if (headerView != null) {
            ++count;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, a footer and 5 products, position 0 is the header, 6 is the footer and 1
        // to 5 are items.
        if (isHeaderPosition(position)) {
            return headerType;
        }
        if (isFooterPosition(position)) {
            return footerType;
        }
        return itemType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Keeps the first RecyclerView stored; attaching to another one later does not replace
            // it.
            if (this.recyclerView == null && this.recyclerView != recyclerView) {
                this.recyclerView = recyclerView;
            }
            // Exceptions from installing the span lookup are printed and swallowed, leaving the
            // grid's default spans in place.
            attachGridSpanLookup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View inflateItemView(int layoutResID,ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutResID, parent,false);
    }

    private void attachGridSpanLookup() {
        // Nothing to configure until a RecyclerView has been stored.
        if (this.recyclerView == null) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = this.recyclerView
                .getLayoutManager();
        // Other layout managers are left alone, since only grids use span sizes.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager
                    .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                        @Override
                        public int getSpanSize(int position) {
                            // Header and footer take the full span count and items take one cell;
                            // with 2 spans and a header, position 0 fills the first row and items
                            // pair up from position 1.
                            if (isHeaderPosition(position)
                                    || isFooterPosition(position))
                                return ((GridLayoutManager) layoutManager)
                                        .getSpanCount();
                            else
                                return 1;
                        }

                    });
        }
    }

    private boolean hasHeader() {
        return (headerView != null);
    }

    public boolean hasFooter() {
        return (footerView != null);
    }

    private boolean isHeaderPosition(int position) {
        return (hasHeader() && position == 0);
    }

    private boolean isFooterPosition(int position) {
        // Relies on getItemCount already including header and footer, so the footer is always the
        // last adapter position.
        return (hasFooter() && position == getItemCount() - 1);
    }


}
