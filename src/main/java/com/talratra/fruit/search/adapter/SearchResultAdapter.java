/*
 * Adapts a list of searched products to a RecyclerView, with an optional header view at position 0
 * and an optional footer view at the last position. getItemViewType tells the three apart,
 * createHolder wraps the stored header or footer view or inflates a product row, and bindItem
 * shifts the position past the header before reading dataList. Under a GridLayoutManager,
 * updateSpanSize makes header and footer span the full row while each product takes one column,
 * and it reruns whenever the footer changes. Each product row shows kind-specific price fields and
 * opens ProductDetailActivity with its productId on click.
 */
package com.talratra.fruit.search.adapter;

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
import com.talratra.fruit.search.entity.SearchResult;

import java.util.List;

import unnamed.PriceFormat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * @description :搜索结果的适配器
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.HeadHolder> {
    /**
     * Held by reference and read at both bind and click time.
     */
    private List<SearchResult.DataBean.ProductListBean> dataList;
    private Context context;
    /**
     * updateSpanSize needs this and does nothing while it is null.
     */
    private RecyclerView recyclerView;
    private View headView;//头部View
    private View footView;//尾部View
    /**
     * View type values: 1000 for products, 1001 for the header, 1002 for the footer.
     */
    private int normalType = 1000;
    private int headType = 1001;
    private int footType = 1002;


    @Override
    public SearchResultAdapter.HeadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SearchResultAdapter.HeadHolder holder, int position) {
        bindItem(holder, position);
    }

    public SearchResultAdapter(List<SearchResult.DataBean.ProductListBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Header and footer holders each wrap the one stored view rather than an inflated copy.
     */
    public SearchResultAdapter.HeadHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == footType) {
            return new SearchResultAdapter.HeadHolder(footView);
        } else if (viewType == headType) {
            return new SearchResultAdapter.HeadHolder(headView);
        }
        return new SearchResultAdapter.HeadHolder(this.inflateView(R.layout.item_search_layout));
    }

    public static class HeadHolder extends RecyclerView.ViewHolder {

        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    public void bindItem(SearchResultAdapter.HeadHolder holder, int position) {
        // Header and footer rows carry no product data.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }

        // With a header present, adapter position 1 maps to dataList index 0.
        if (hasHeader()) {
            --position;
        }

        ImageView iv_fruit = holder.itemView.findViewById(R.id.iv_fruit);
        // The same default image covers loading, a load error and a null URL.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default).fallback(R.mipmap.icon_default);
        Glide.with(iv_fruit.getContext())
                .asBitmap()
                .apply(requestOptions)
                .load(dataList.get(position).getImageUrl())
                .into(iv_fruit);

        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        tv_title.setText(dataList.get(position).getTitle());

        TextView tv_origin = holder.itemView.findViewById(R.id.tv_origin);
        tv_origin.setText(dataList.get(position).getAddress());

        TextView tv_sales_volume = holder.itemView.findViewById(R.id.tv_sales_volume);

        TextView tv_now_price = holder.itemView.findViewById(R.id.tv_now_price);
        TextView tv_unit = holder.itemView.findViewById(R.id.tv_unit);
        tv_unit.setText("/" + dataList.get(position).getUnit());
        TextView tv_kind = holder.itemView.findViewById(R.id.tv_kind);
        ImageView iv_type = holder.itemView.findViewById(R.id.iv_type);
        TextView yv_original_price = holder.itemView.findViewById(R.id.yv_original_price);
        TextView tv_sale_time = holder.itemView.findViewById(R.id.tv_sale_time);
        TextView tv_sales_num = holder.itemView.findViewById(R.id.tv_sales_num);
        View rl_original_price = holder.itemView.findViewById(R.id.rl_original_price);
        TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
        TextView tv_deposit_desc = holder.itemView.findViewById(R.id.tv_deposit_desc);
        TextView tv_deposit = holder.itemView.findViewById(R.id.tv_deposit);
        View line = holder.itemView.findViewById(R.id.line);

        // The kind picks the layout: 0 plain, 1 special price with a blue tag, 2 activity price
        // with a yellow tag, 3 presale with deposit and launch time. Any other kind leaves these
        // views as the recycled holder last had them.
        switch (dataList.get(position).getKind()) {
            case 0://普通商品
                iv_type.setImageBitmap(null);
                tv_kind.setText("普通商品");//标题上的
                tv_kind.setVisibility(View.GONE);
                // A current price of exactly 0 falls back to the original price, e.g. nowPrice 0
                // and originalPrice 12.5 show 12.5.
                if (dataList.get(position).getNowPrice() == 0.0f) {
                    tv_now_price.setText(PriceFormat.formatFloat(dataList.get(position).getOriginalPrice()));
                } else {
                    tv_now_price.setText(PriceFormat.formatFloat(dataList.get(position).getNowPrice()));
                }
                tv_sale_time.setVisibility(View.GONE);
                yv_original_price.setVisibility(View.GONE);
                tv_sales_num.setText("销量:");
                tv_sales_volume.setText("" + dataList.get(position).getSaleCount());
                tv_time.setVisibility(View.GONE);
                tv_deposit_desc.setVisibility(View.GONE);
                tv_deposit.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            case 1:
                rl_original_price.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.mipmap.icon_type_special_price);
                tv_kind.setVisibility(View.VISIBLE);
                tv_kind.setText("特价");
                tv_kind.setBackgroundResource(R.drawable.shape_kind_blue_bg);
                tv_now_price.setText(PriceFormat.formatFloat(dataList.get(position).getNowPrice()));
                // Kinds 1 and 2 show the current price as the main figure and the original price
                // with its unit alongside.
                yv_original_price.setText("原价" + PriceFormat.formatFloat(dataList.get(position).getOriginalPrice()) + "元/" + dataList.get(position).getUnit());
                yv_original_price.setVisibility(View.VISIBLE);
                tv_sale_time.setVisibility(View.GONE);
                tv_sales_num.setText("销量:");
                tv_sales_volume.setText("" + dataList.get(position).getSaleCount());
                tv_time.setVisibility(View.GONE);
                tv_deposit_desc.setVisibility(View.GONE);//定金
                tv_deposit.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            case 2:
                rl_original_price.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.mipmap.icon_type_activity);
                tv_kind.setText("活动价");
                tv_kind.setBackgroundResource(R.drawable.shape_kind_yellow_bg);
                tv_kind.setVisibility(View.VISIBLE);
                tv_now_price.setText(PriceFormat.formatFloat(dataList.get(position).getNowPrice()));
                yv_original_price.setText("原价" + PriceFormat.formatFloat(dataList.get(position).getOriginalPrice()) + "元/" + dataList.get(position).getUnit());
                yv_original_price.setVisibility(View.VISIBLE);
                tv_sale_time.setVisibility(View.GONE);
                tv_sales_num.setText("销量:");
                tv_sales_volume.setText("" + dataList.get(position).getSaleCount());
                tv_time.setVisibility(View.GONE);
                tv_deposit_desc.setVisibility(View.GONE);
                tv_deposit.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            case 3:
                rl_original_price.setVisibility(View.GONE);
                iv_type.setImageResource(R.mipmap.icon_type_presale);
                tv_kind.setText("预售");
                // Presale uses the original price as the main figure, hides the original-price
                // block and shows the deposit instead.
                tv_now_price.setText(PriceFormat.formatFloat(dataList.get(position).getOriginalPrice()));
                tv_kind.setVisibility(View.VISIBLE);
                tv_kind.setBackgroundResource(R.drawable.shape_kind_blue2_bg);
                yv_original_price.setVisibility(View.GONE);
                tv_sale_time.setVisibility(View.VISIBLE);
                tv_sales_volume.setText("" + dataList.get(position).getSaleCount());
                tv_sale_time.setText("上市时间:" + dataList.get(position).getTime());
                tv_time.setVisibility(View.VISIBLE);
                // An empty or null time clears tv_time instead of leaving old text.
                if (!TextUtils.isEmpty(dataList.get(position).getTime())) {
                    tv_time.setText(dataList.get(position).getTime());
                } else {
                    tv_time.setText("");
                }
                tv_deposit_desc.setVisibility(View.VISIBLE);
                tv_deposit.setVisibility(View.VISIBLE);
                tv_deposit.setText("" + dataList.get(position).getDeposit());//定金
                line.setVisibility(View.VISIBLE);
                break;
        }

        // The index is captured at bind time; the click reads dataList when it happens, using that
        // index.
        final int itemIndex = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("productId", dataList.get(itemIndex).getProductId());
                context.startActivity(intent);
            }
        });
    }

    // <editor-fold defaultstate="collapsed" desc=" 清除尾部View ">
    public void clearFooter() {
        // The span lookup is refreshed before the full rebind, so the old last position is no
        // longer full width.
        footView = null;
        updateSpanSize();
        notifyDataSetChanged();
    }

    // </editor-fold>

    @Override
    public int getItemCount() {
        // e.g. 5 products with a footer and no header give 6.
        int count = (dataList == null ? 0 : dataList.size());
        if (footView != null) {
            count++;
        }
        if (headView != null) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, a footer and 5 products: 0 is the header, 1–5 are products and 6 is the
        // footer.
        if (isHeaderPosition(position)) {
            return headType;
        } else if (isFooterPosition(position)) {
            return footType;
        }
        return normalType;
    }

    // <editor-fold defaultstate="collapsed" desc=" 从recyclerView绑定adapter  ">
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Stores the RecyclerView only when none is stored yet; later attachments keep the
            // first one.
            if (this.recyclerView == null && this.recyclerView != recyclerView) {
                this.recyclerView = recyclerView;
            }
            // Failures here are printed and swallowed, so attachment still goes on.
            updateSpanSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View inflateView(int resId) {
        // With a null root, the layout_ attributes on the row's XML root are not applied.
        return LayoutInflater.from(context).inflate(resId, null);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" 尾部View ">
    public void addFooter(View footView) {
        // Only one footer is kept; a second call is ignored.
        if (hasFooter()) {
            return;
        }
        // The footer fills the width and wraps its height.
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.footView = footView;
        updateSpanSize();
        // getItemCount now includes the footer, so this is its new index, e.g. 5 for 5 products
        // and no header.
        notifyItemInserted(getItemCount() - 1);
    }

    // </editor-fold>

    /**
     * 部分item设置占据一行
     */
    private void updateSpanSize() {
        // Before attachment there is nothing to configure; onAttachedToRecyclerView calls this
        // again.
        if (this.recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            gridManager.getSpanSizeLookup();
            // Each call installs a new lookup that replaces any earlier one; e.g. with span count
            // 2 the footer takes both columns and each product takes one.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderPosition(position) || isFooterPosition(position)) {
                        return gridManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" 头部/尾部View是否存在 ">
    private boolean hasHeader() {
        return headView != null;
    }

    public boolean hasFooter() {
        return footView != null;
    }

    private boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    private boolean isFooterPosition(int position) {
        // The footer position is computed from the current count, so it follows every size change.
        return hasFooter() && position == getItemCount() - 1;
    }

}
