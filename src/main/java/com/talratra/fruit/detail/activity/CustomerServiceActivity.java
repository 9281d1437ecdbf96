/*
 * Lists the customer-service contacts passed in as a JSON extra and shows up to two pictures from
 * their URLs. initData parses the phoneList extra with Gson and adds one row per entry to
 * llContact. Each row either copies the getWechart value to the clipboard or opens the dialer with
 * the phone number. Each entry's getWechartUrl is loaded into a free ImageView. A long press on a
 * picture calls saveWechatImage, which snapshots the view and offers a save through a popup after
 * checking storage permission.
 */
package com.talratra.fruit.detail.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.detail.entity.ProductDetailResult;

import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.ImagePickPopupWindow;
import unnamed.SaveImageTask;
import unnamed.ToastUtil;

public class CustomerServiceActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.iv_wechat1)
    ImageView ivWechat1;
    @BindView(R.id.iv_wechat2)
    ImageView ivWechat2;

    /**
     * Stays null when the extra is missing or empty, and then initData adds no rows.
     */
    private List<ProductDetailResult.DataBean.PhoneListBean> phoneList;
    private ImagePickPopupWindow savePopup;

    @Override
    public void initData() {

        ivLeft.setImageResource(R.mipmap.icon_back);
        tvTitle.setText("联系客服");
        String phoneListStr = getIntent().getStringExtra("phoneList");
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so Gson never
        // receives either.
        if (!TextUtils.isEmpty(phoneListStr)) {
            Gson gson = new Gson();
            phoneList = gson.fromJson(phoneListStr, new TypeToken<List<ProductDetailResult.DataBean.PhoneListBean>>() {
            }.getType());
        }

        if (phoneList != null) {
            // Counts entries, not picture URLs: two entries make ivWechat2 visible even if only
            // one of them has a URL.
            if (phoneList.size() >= 2) {
                ivWechat2.setVisibility(View.VISIBLE);
            } else {
                ivWechat2.setVisibility(View.GONE);
            }
            // The loop variable is final, so each row's click listener reads its own entry's
            // values when clicked.
            for (final ProductDetailResult.DataBean.PhoneListBean phoneBean : phoneList) {
                View v = LayoutInflater.from(this).inflate(R.layout.item_customer_service, null, false);
                TextView tvType = v.findViewById(R.id.tv_type);
                TextView tvInfo = v.findViewById(R.id.tv_contact_info);

                // A non-empty getWechart takes priority over getPhone. An entry with neither still
                // gets a row, which keeps the layout's own texts and has no click handler.
                if (!TextUtils.isEmpty(phoneBean.getWechart())) {
                    tvType.setText("客服微信");
                    tvInfo.setText(phoneBean.getWechart());
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClipData clipData = ClipData.newPlainText("text", phoneBean.getWechart());
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setPrimaryClip(clipData);
                            ToastUtil.show(CustomerServiceActivity.this, "已经复制微信号到粘贴板");
                        }
                    });
                } else if (!TextUtils.isEmpty(phoneBean.getPhone())) {
                    tvType.setText("客服电话");
                    tvInfo.setText(phoneBean.getPhone());
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + phoneBean.getPhone());
                            intent.setData(data);
                            startActivity(intent);
                        }
                    });
                }

                llContact.addView(v);

                // The picture goes to whichever ImageView has a null tag, trying ivWechat1 first.
                // When neither tag is null, this URL is not shown.
                if (!TextUtils.isEmpty(phoneBean.getWechartUrl())) {
                    if (ivWechat1.getTag() == null) {
                        Glide.with(this)
                                .load(phoneBean.getWechartUrl())
                                .into(ivWechat1);
                        ivWechat1.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                saveWechatImage(ivWechat1);
                                return true;
                            }
                        });

                    } else if (ivWechat2.getTag() == null) {
                        Glide.with(this)
                                .load(phoneBean.getWechartUrl())
                                .into(ivWechat2);
                        ivWechat2.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                saveWechatImage(ivWechat2);
                                return true;
                            }
                        });
                    }
                }
            }
        }
    }

    private void saveWechatImage(final ImageView imageView) {
        // The drawing cache is read at long-press time, so the bitmap saved later is what the view
        // showed at that moment.
        imageView.setDrawingCacheEnabled(true);
        final Bitmap bitmap = imageView.getDrawingCache();
        // Held in a field so the click listener can dismiss the same popup it belongs to.
        savePopup = new ImagePickPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without WRITE_EXTERNAL_STORAGE, the listener only requests it together with
                // CAMERA under request code 300, and does not start the save.
                if (ContextCompat.checkSelfPermission(CustomerServiceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    savePopup.dismiss();
                    //申请CAMERA和WRITE_EXTERNAL_STORAGE权限
                    ActivityCompat.requestPermissions(CustomerServiceActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
                } else {
                    savePopup.dismiss();
                    //已有该权限
                    SaveImageTask task = new SaveImageTask(CustomerServiceActivity.this, ivWechat1);
                    task.execute(bitmap);
                }
            }
        }, null);
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        // Placed at the bottom of the screen, centred horizontally, with no offset.
        savePopup.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The back arrow only closes the screen; nothing is returned to the caller.
     */
    @OnClick({R.id.iv_left})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
    }
}
