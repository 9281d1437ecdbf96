/*
 * Fills one order-statistics list row from an order info bean. It sets the title, the product
 * image and the specification, plus an optional postage label. It also shows a short timestamp,
 * the unit price times count, and a line total. Glide loads the image and shows a default icon
 * while loading, on failure and for a null URL. All views are looked up again on each bind, so the
 * holder keeps no state of its own.
 */
package com.talratra.fruit.order.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.order.entity.StatisticsEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.DecimalMath;
import unnamed.PriceFormat;

public class OrderStatisticViewHolder extends RecyclerView.ViewHolder{
    public OrderStatisticViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called for each row the adapter shows. Every view in the row is written here, so a recycled
     * holder shows nothing from the item it held before.
     */
    public void bind(StatisticsEntity.DataBean.OrderInfoBean orderInfoBean){
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvTitle.setText(orderInfoBean.getTitle());
        ImageView ivFruit = (ImageView) itemView.findViewById(R.id.iv_fruit);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default)
                .fallback(R.mipmap.icon_default);
        Glide.with(ivFruit)
                .asBitmap()
                .apply(options)
                .load(orderInfoBean.getImageUrl())
                .into(ivFruit);
        TextView tvSpecification = (TextView) itemView.findViewById(R.id.tv_specification);
        tvSpecification.setText("规格："+orderInfoBean.getTypeName());
        TextView tvExpressMoney = (TextView) itemView.findViewById(R.id.tv_express_money);
        // A postage of zero hides the label entirely. The else branch must set VISIBLE again
        // because an earlier bind may have hidden this recycled row.
        if (orderInfoBean.getExpressMoney() == 0){
            tvExpressMoney.setVisibility(View.GONE);
        }else {
            tvExpressMoney.setVisibility(View.VISIBLE);
            tvExpressMoney.setText("邮费："+orderInfoBean.getExpressMoney());
        }
        // getTime() is read as epoch milliseconds and shown as month-day and 24-hour hour:minute,
        // with no year, in the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        String time = sdf.format(new Date(orderInfoBean.getTime()));
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvTime.setText(time);
        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        // Shows the unit price after "¥", then "×" and the raw count, so a count of 3 ends the
        // text with "×3".
        tvPrice.setText("¥" + PriceFormat.formatFloat(orderInfoBean.getPrice()) +"×"+orderInfoBean.getCount());
        TextView tvTotalPrice = (TextView) itemView.findViewById(R.id.tv_total_price);
        // The line total comes from DecimalMath.multiplyFloatByInt on the price and count, then is
        // formatted the same way as the unit price.
        tvTotalPrice.setText("¥"+PriceFormat.formatFloat(DecimalMath.multiplyFloatByInt(orderInfoBean.getPrice(),orderInfoBean.getCount())));
    }
}
