/*
 * Binds one comment record to a recycled list row: user name, date, text, spec label and a strip
 * of thumbnails. bind clears the row state left by an earlier record before filling it. Each
 * thumbnail opens a full-screen image viewer at its own index within the comment's full image
 * list.
 */
package com.talratra.fruit.detail.viewholder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.detail.entity.CommentListResult;
import com.talratra.fruit.view.circleadpic.PlusImageActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.bumptech.glide.Glide;

public class CommentListViewHolder extends RecyclerView.ViewHolder {

    private TextView nameView; // 用户名
    private TextView dateView; // 日期
    private TextView contentView; // 评论内容
    private TextView specView; // 商品规格提示
    private LinearLayout picRootView; // 图片view

    public CommentListViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        dateView = itemView.findViewById(R.id.tv_date);
        contentView = itemView.findViewById(R.id.tv_content);
        specView = itemView.findViewById(R.id.tv_specification);
        picRootView = itemView.findViewById(R.id.ll_comment_pic_root);
    }

    public void bind(CommentListResult.DataBean.CommentListBean commentListBean) {
        // Holders are recycled, so thumbnails added for a previous comment are removed before new
        // ones are added.
        picRootView.removeAllViews();
        nameView.setText(commentListBean.getName());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // getTime is read as epoch milliseconds and shown as year-month-day in the device's
        // default time zone.
        dateView.setText(format.format(new Date(commentListBean.getTime())));
        if (!TextUtils.isEmpty(commentListBean.getContent())) {
            contentView.setText(commentListBean.getContent());
        } else {
            // A reused holder may still show the text of the comment it held before.
            contentView.setText("");
        }
        if (!TextUtils.isEmpty(commentListBean.getImages())) {
            // Image URLs arrive as one comma-separated string. For example, "a.jpg,b.jpg" yields
            // two thumbnails at positions 0 and 1.
            String[] images = commentListBean.getImages().split(",");
            if (!(images == null || images.length <= 0)) {
                // One list is shared by every thumbnail's click handler. It is complete before any
                // click can happen, so each viewer gets all of this comment's URLs.
                final ArrayList<String> imageUrls = new ArrayList<>();
                for (int i = 0; i < images.length; i++) {
                    imageUrls.add(images[i]);
                    // The loop index is copied into a final local so each anonymous listener keeps
                    // its own index.
                    final int position = i;
                    ViewGroup childView = (ViewGroup) LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_comment_pic2, null, false);
                    ImageView imageView = childView.findViewById(R.id.iv_comment);
                    picRootView.addView(childView);
                    Glide.with(itemView.getContext()).load(images[i]).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(itemView.getContext(), PlusImageActivity.class);
                            // The viewer receives the URL list under "img_list" and the tapped
                            // index under "position".
                            intent.putStringArrayListExtra("img_list", imageUrls);
                            intent.putExtra("position", position);
                            itemView.getContext().startActivity(intent);
                        }
                    });
                }
            }
        }
        specView.setText("规格:" + commentListBean.getType());
    }
}
