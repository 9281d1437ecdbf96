/*
 * Settings screen that shows the current cache size and offers back, feedback, clear-cache and
 * log-out actions. Clearing the cache and logging out each ask first through a ConfirmDialog and
 * act only when it reports confirm as true. Logging out ends the user session, opens the phone
 * login screen and asks ActivityUtils to finish activities except PhoneLoginActivity.
 */
package com.talratra.fruit.setting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.login.activity.PhoneLoginActivity;

import unnamed.ActivityUtils;
import unnamed.CacheManager;
import unnamed.ConfirmDialog;
import unnamed.UserManager;

/**
 * 设置页
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cache)
    TextView tvCache;

    @Override
    public void initData() {
        ivLeft.setImageResource(R.mipmap.icon_back);
        tvTitle.setText(R.string.setting);

        // If reading the cache size fails, the error is only printed, and the label keeps the text
        // it has in the layout.
        try {
            tvCache.setText(CacheManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_left, R.id.rl_clear, R.id.rlfeedback, R.id.btn_loggout})
    void click(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_left) {
            finish();
        } else if (viewId == R.id.rlfeedback) {
            startActivity(new Intent(this, FeedBackActivity.class));
        } else if (viewId == R.id.rl_clear) {
            ConfirmDialog dialog =new ConfirmDialog(this, R.style.dialog, "您确定要清除缓存吗？", new ConfirmDialog.ClickListener() {
                @Override
                public void onDialogAction(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        // The size is read again after clearing so that the label shows the new
                        // total; if that read fails, the old text stays.
                        CacheManager.clearAllCache(SettingActivity.this);
                        try {
                            tvCache.setText(CacheManager.getTotalCacheSize(SettingActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            dialog .setTitleText("").setSubmitText("确定").show();

        } else if (viewId == R.id.btn_loggout) {
            ConfirmDialog dialog=new ConfirmDialog(this, R.style.dialog, "您确定要退出登录吗？", new ConfirmDialog.ClickListener() {
                @Override
                public void onDialogAction(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        UserManager.getInstance().logout(SettingActivity.this);
                        // The login screen is started before the other activities are finished,
                        // and PhoneLoginActivity is excluded from that finish, so the app keeps a
                        // screen to land on.
                        Intent intent = new Intent(SettingActivity.this, PhoneLoginActivity.class);
                        startActivity(intent);
                        ActivityUtils.finishActivitiesExcept(getApplication(), PhoneLoginActivity.class);
                    }
                }
            });
            dialog .setTitleText("").setSubmitText("确定").show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
