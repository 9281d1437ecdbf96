/*
 * Signs a user in with a phone number and a verification code. Taps reach click through the
 * ButterKnife binding, which checks the input and passes it to LoginPresenter. Results come back
 * through the LoginView callbacks this activity implements. A sent code starts a 60-second
 * countdown run by CountdownHandler, which lowers the countdown field once per second and
 * re-enables the code button at zero. The phone field's watcher reads the same field, so a valid
 * number cannot enable the button mid-countdown.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.main.MainActivity;

import java.lang.ref.WeakReference;

import unnamed.LoginPresenter;
import unnamed.LoginView;
import unnamed.PhoneUtils;
import unnamed.ToastUtil;

public class PhoneLoginActivity extends AppCompatActivity implements LoginView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;

    private LoginPresenter presenter;
    private CountdownHandler handler;
    /**
     * Seconds left on the resend countdown, where 0 means none is running. onVerifyCodeSent sets
     * it to 60 and CountdownHandler lowers it.
     */
    private int countdown;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        // Binding installs click listeners, and setOnClickListener makes a view clickable, so
        // disabling the code button must come after this call.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.phone_login);
        presenter = new LoginPresenter(getApplicationContext(), this);
        // Created on the main thread, the handler uses its looper, so ticks run on the UI thread
        // and may touch views.
        handler = new CountdownHandler(this);
        // The code button starts disabled. It is clickable, with a darker color, only while
        // PhoneUtils.isValidPhone accepts the typed number and no countdown runs.
        tvGetVerifyCode.setClickable(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Example: finishing a valid number while countdown is 40
                // darkens the button but leaves it unclickable until the handler's last tick.
                if (PhoneUtils.isValidPhone(s.toString())) {
                    tvGetVerifyCode.setClickable(countdown == 0);
                    tvGetVerifyCode.setTextColor(getResources().getColor(R.color.color_888888));
                } else {
                    tvGetVerifyCode.setClickable(false);
                    tvGetVerifyCode.setTextColor(getResources().getColor(R.color.color_D3D3D3));
                }
            }
        });


    }


    @OnClick(value = {R.id.tv_get_verify_code,
            R.id.tv_switch,
            R.id.login,
            R.id.tv_user_agreement})
    void click(View view) {
        // One handler serves all four buttons, dispatched by view id.
        switch (view.getId()) {
            case R.id.tv_get_verify_code:
                // Requesting a code checks only for an empty field here. The button's clickability
                // already follows isValidPhone.
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, getString(R.string.phone_no_empty));
                    return;
                }
                presenter.sendVerifyCode(getApplicationContext(), phone);
                break;
            case R.id.tv_switch:
                // finish replaces this screen with the password login instead of stacking the two.
                startActivity(new Intent(this, PwdLoginActivity.class));
                finish();
                break;
            case R.id.login:
                // Login checks stop at the first failure, each with its own toast: empty, not 11
                // characters, rejected by isValidPhone, then empty code. Example: a 10-digit entry
                // stops at the length toast before isValidPhone is asked.
                phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, getString(R.string.phone_no_empty));
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtil.show(this,"手机号必须为11位");
                    return;
                }
                if (!PhoneUtils.isValidPhone(phone)) {
                    ToastUtil.show(this, "手机号错误，请重新输入");
                    return;
                }
                String verifyCode = etVerifyCode.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.show(this, getString(R.string.verify_code_no_empty));
                    return;
                }
                // The two trailing nulls leave the other credential slots empty. PwdLoginActivity
                // passes its password in the last slot instead.
                presenter.login(getApplicationContext(), phone, verifyCode, null, null);
                break;
            case R.id.tv_user_agreement:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
        }
    }


    @Override
    public void onLoginSuccess(int register) {
        // register 0 goes straight to the main screen. Any other value opens SetPasswordActivity
        // with the phone and code, read from the fields at this moment, as extras "phone" and
        // "verifyCode".
        if (register == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            //跳转设置密码
            Intent intent = new Intent(this, SetPasswordActivity.class);
            intent.putExtra("phone", etPhone.getText().toString());
            intent.putExtra("verifyCode", etVerifyCode.getText().toString());
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onLoginError(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onVerifyCodeSent() {
        // The first tick is posted one second out, and each tick posts the next until countdown
        // reaches 0. So 60 ticks span about a minute.
        tvGetVerifyCode.setClickable(false);
        //验证码发送成功，开始倒计时
        countdown = 60;
        tvGetVerifyCode.setText("60s");
        handler.sendEmptyMessageDelayed(1, 1000);
        ToastUtil.show(this, getString(R.string.check_verify_code));
    }

    @Override
    public void onVerifyCodeError(String message) {
        // A failed send never started a countdown, so the button is made clickable again for a
        // retry.
        tvGetVerifyCode.setClickable(true);
        ToastUtil.show(this, message);
    }

    /**
     * Registration results are not used on this screen, and both callbacks do nothing.
     */
    @Override
    public void onRegisterSuccess() {

    }

    @Override
    public void onRegisterError(String message) {

    }


    static class CountdownHandler extends Handler {
        /**
         * A weak reference, so a pending tick does not keep a finished activity reachable. Once
         * the activity is collected, the tick returns and the chain stops.
         */
        WeakReference<PhoneLoginActivity> activityRef;

        public CountdownHandler(PhoneLoginActivity activity) {
            activityRef = new WeakReference<PhoneLoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            PhoneLoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only what 1 is a tick. Example: at countdown 2, a tick shows "1s" and reposts; the
            // next tick reaches 0, restores the label and clickability, and posts nothing more.
            if (message.what == 1) {
                activity.countdown--;
                if (activity.countdown == 0) {
                    activity.tvGetVerifyCode.setClickable(true);
                    activity.tvGetVerifyCode.setText(R.string.get_verification_code);

                } else {
                    activity.tvGetVerifyCode.setText(activity.countdown + "s");
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    }
}
