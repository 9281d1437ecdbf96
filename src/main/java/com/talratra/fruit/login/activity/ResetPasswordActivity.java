/*
 * Drives a password reset by SMS code: the user enters a phone number, requests a code, then
 * submits the number, the code and a new password. LoginPresenter sends the code and answers
 * through onVerifyCodeSent or onVerifyCodeError. ResetPasswordPresenter performs the reset and
 * answers through onResetSuccess or onResetError. A 60-second countdown in countdownSeconds,
 * ticked by CountdownHandler, keeps the code button disabled between requests, and the phone
 * TextWatcher reads the same counter so typing cannot re-enable the button early.
 */
package com.talratra.fruit.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.main.MainActivity;

import java.lang.ref.WeakReference;

import unnamed.LoginPresenter;
import unnamed.LoginView;
import unnamed.ResetPasswordPresenter;
import unnamed.ResetPasswordView;
import unnamed.ActivityUtils;
import unnamed.PhoneUtils;
import unnamed.ToastUtil;
import unnamed.UserManager;

public class ResetPasswordActivity extends AppCompatActivity implements LoginView,ResetPasswordView {
	@BindView(R.id.et_phone)
	EditText etPhone;
	@BindView(R.id.et_verify_code)
	EditText etVerifyCode;
	@BindView(R.id.et_password)
	EditText etPassword;
	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_get_verify_code)
	TextView tvGetVerifyCode;

	private LoginPresenter verifyCodePresenter;

	private ResetPasswordPresenter resetPasswordPresenter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		ButterKnife.bind(this);
		tvTitle.setText(R.string.reset_login_password);
		ivLeft.setImageResource(R.mipmap.icon_back);
		verifyCodePresenter = new LoginPresenter(this, this);
		resetPasswordPresenter = new ResetPasswordPresenter(getApplicationContext(), this);
		// Created here on the main thread, so the no-argument Handler uses the main looper and its
		// ticks may touch views.
		countdownHandler = new CountdownHandler(this);

		etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (PhoneUtils.isValidPhone(s.toString())) {
					// While the countdown runs the button stays disabled; its end enables it.
					tvGetVerifyCode.setClickable(countdownSeconds == 0);
					tvGetVerifyCode.setTextColor(getResources().getColor(R.color.color_888888));
				} else {
					tvGetVerifyCode.setClickable(false);
					tvGetVerifyCode.setTextColor(getResources().getColor(R.color.color_D3D3D3));
				}
			}
		});
	}

	@OnClick({R.id.iv_left, R.id.tv_get_verify_code, R.id.login}) void click(View view) {
		switch (view.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.tv_get_verify_code:
				String phone = etPhone.getText().toString();
				// Binding a click listener makes the view clickable before any text is typed, so
				// an empty number can still reach this branch.
				if (TextUtils.isEmpty(phone)) {
					ToastUtil.show(this, getString(R.string.phone_no_empty));
					return;
				}
				verifyCodePresenter.sendVerifyCode(getApplicationContext(), phone);
				break;
			case R.id.login:
				phone = etPhone.getText().toString();
				if (TextUtils.isEmpty(phone)) {
					ToastUtil.show(this, getString(R.string.phone_no_empty));
					return;
				}
				// Only the character count is checked here; a 10-character entry is rejected with
				// a toast before any request is made.
				if (phone.length() != 11) {
					ToastUtil.show(this, "手机号必须为11位");
					return;
				}
				String verifyCode = etVerifyCode.getText().toString();
				if (TextUtils.isEmpty(verifyCode)) {
					ToastUtil.show(this, getString(R.string.verify_code_no_empty));
					return;
				}
				String pwd = etPassword.getText().toString();
				if (TextUtils.isEmpty(pwd)) {
					ToastUtil.show(this, getString(R.string.pwd_no_empty));
					return;
				}
				resetPasswordPresenter.resetPassword(phone, pwd, verifyCode);
				break;
		}
	}

	@Override
	public void onLoginSuccess(int isRegister) {
		// Zero goes straight to MainActivity; any other value opens SetPasswordActivity with the
		// "phone" and "verifyCode" extras that its readIntentExtras reads back.
		if (isRegister == 0) {
			startActivity(new Intent(this, MainActivity.class));
		} else {
			Intent intent = new Intent(this, SetPasswordActivity.class);
			intent.putExtra("phone", etPhone.getText().toString());
			intent.putExtra("verifyCode", etVerifyCode.getText().toString());
			startActivity(intent);
		}
	}

	@Override
	public void onLoginError(String error) {
		ToastUtil.show(this, error);
	}

	@Override
	public void onVerifyCodeSent() {
		tvGetVerifyCode.setClickable(false);
		// The label shows 60s at once and the first tick one second later shows 59s, so the button
		// comes back after 60 ticks, about a minute.
		countdownSeconds = 60;
		tvGetVerifyCode.setText(60 + "s");
		countdownHandler.sendEmptyMessageDelayed(1, 1000);
		ToastUtil.show(this, getString(R.string.check_verify_code));
	}

	@Override
	public void onVerifyCodeError(String error) {
		tvGetVerifyCode.setClickable(true);
		ToastUtil.show(this,error);
	}

	/**
	 * Zero means no countdown is running; the field starts at zero, so the button is usable until
	 * a code is sent.
	 */
	private int countdownSeconds;

	private CountdownHandler countdownHandler;

	@Override
	public void onRegisterSuccess() {

	}

	@Override
	public void onRegisterError(String error) {

	}

	@Override
	public void onResetSuccess() {
		ToastUtil.showLong(this, "密码修改成功,请重新登录");
		startActivity(new Intent(this,PhoneLoginActivity.class));
		// This activity is removed from UserManager's listeners, then ActivityUtils is asked to
		// finish the activities other than PhoneLoginActivity, which was started just above.
		UserManager.getInstance().removeListener(this);
		ActivityUtils.finishActivitiesExcept(getApplication(),PhoneLoginActivity.class);
	}

	@Override
	public void onResetError(String error) {
		ToastUtil.showLong(this, error);
	}

	/**
	 * Holds the activity only through a WeakReference so pending delayed messages do not keep a
	 * destroyed activity reachable; once it has been collected a tick does nothing and the chain
	 * stops.
	 */
	static class CountdownHandler extends Handler {

		WeakReference<ResetPasswordActivity> activityRef;

		public CountdownHandler(ResetPasswordActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override public void handleMessage(Message msg) {
			ResetPasswordActivity activity = activityRef.get();
			if (activity == null) return;
			switch (msg.what) {
				case 1:
					// Each what=1 message removes one second and, unless zero is reached, posts
					// the next tick a second later; reaching zero restores the label and
					// clickability and posts nothing.
					activity.countdownSeconds--;
					if (activity.countdownSeconds == 0) {
						activity.tvGetVerifyCode.setClickable(true);
						activity.tvGetVerifyCode.setText(R.string.get_verification_code);
					} else {
						activity.tvGetVerifyCode.setText(activity.countdownSeconds + "s");
						sendEmptyMessageDelayed(1, 1000);
					}
					break;
				default:
					break;
			}
		}
	}

}
