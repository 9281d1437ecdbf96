/*
 * Shows the splash layout for two seconds and then routes on: to the guide on first launch, to
 * phone login when no stored user has a token, or else to the main screen. It finishes itself in
 * each case. The back key is swallowed during the wait.
 */
package com.talratra.fruit.splash.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.login.activity.PhoneLoginActivity;
import com.talratra.fruit.login.entity.UserBean;
import com.talratra.fruit.main.MainActivity;

import java.lang.ref.WeakReference;

import unnamed.PreferenceUtil;
import unnamed.UserManager;

public class SplashActivity extends BaseActivity {

    private Handler handler;
    private Runnable jumpTask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        handler = new Handler();
        jumpTask = new JumpRunnable(this);
        // The 2000 ms delay is posted to a handler on the thread running initData.
        handler.postDelayed(jumpTask, 2000);
    }


    static class JumpRunnable implements Runnable {
        /**
         * Weak, so the pending task does not hold the activity after it is gone.
         */
        private WeakReference<SplashActivity> activityRef;

        public JumpRunnable(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void run() {
            SplashActivity activity = activityRef.get();
            // Skips navigation if the activity was collected, is finishing, or is already
            // destroyed on API 17 and up. Because && binds tighter than ||, isDestroyed is only
            // called where it exists.
            if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return;
            }
            // With no stored value, the default of true treats the launch as the first one.
            boolean isFirst = (boolean) PreferenceUtil.get(activity, "isFirst", true);
            if (isFirst) {
                activity.startActivity(new Intent(activity, GuidePagesActivity.class));
                activity.finish();
            } else {
                UserBean userBean = UserManager.getInstance().getUser(activity);
                if (userBean == null || TextUtils.isEmpty(userBean.getToken())) {
                    activity.startActivity(new Intent(activity, PhoneLoginActivity.class));
                    activity.finish();
                } else {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back here and in onBackPressed keeps the user from leaving during the
        // two-second wait.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        return;
    }

}
