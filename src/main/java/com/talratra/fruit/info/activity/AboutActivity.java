/*
 * Shows a fixed About screen with a back arrow, a title, the app name and the installed version
 * name read from the package manager. The layout comes from getLayoutId and the fields are filled
 * in initData, both hooks of BaseActivity. Tapping the back arrow closes the screen.
 */
package com.talratra.fruit.info.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;

public class AboutActivity extends BaseActivity {

	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.tv_name) TextView tvName;
	@BindView(R.id.tv_version) TextView tvVersion;
	@BindView(R.id.iv_left) ImageView ivLeft;

	@Override public int getLayoutId() {
		return R.layout.activity_about;
	}

	@Override public void initData() {
		ivLeft.setImageResource(R.mipmap.icon_back);
		tvTitle.setText(R.string.about_us);
		tvName.setText(R.string.app_name);
		tvVersion.setText(getVersionName(this));
	}

	@OnClick(R.id.iv_left) void click(View view) {
		switch (view.getId()) {
			case R.id.iv_left:
				finish();
				break;
		}
	}

	/**
	 * Returns the versionName of this app's own package. If the lookup fails, it prints the stack
	 * trace and returns an empty string.
	 */
	public static String getVersionName(Context context) {
		String verName = "";
		try {
			verName = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}
}
