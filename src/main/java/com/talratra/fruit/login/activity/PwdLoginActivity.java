/*
 * Signs a user in with a phone number and a password. click checks the fields in order and hands
 * them to LoginPresenter. The LoginView callbacks then open the main screen on success or show the
 * error as a toast. Both the back arrow and the switch link replace this screen with
 * PhoneLoginActivity.
 */
package com.talratra.fruit.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.main.MainActivity;

import unnamed.LoginPresenter;
import unnamed.LoginView;
import unnamed.PhoneUtils;
import unnamed.ToastUtil;

public class PwdLoginActivity extends AppCompatActivity implements LoginView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    private LoginPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_login);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.pwd_login);
        presenter = new LoginPresenter(getApplicationContext(), this);
        // The layout's left icon becomes the back arrow, and taps on it are handled in click.
        ivLeft.setImageResource(R.mipmap.icon_back);
    }

    @OnClick(value = {R.id.iv_left,
            R.id.tv_switch,
            R.id.login,
            R.id.tv_user_agreement})
    void click(View view) {
        switch (view.getId()) {
            // Back and switch share one branch, and finish keeps the two login screens from
            // stacking.
            case R.id.iv_left:
            case R.id.tv_switch:
                startActivity(new Intent(this, PhoneLoginActivity.class));
                finish();
                break;
            case R.id.login:
                // Checks stop at the first failure: empty, length not 11, rejected by
                // isValidPhone, then empty password. Only after all of them pass is the password
                // sent, in the last argument, with the code slot null.
                String phone = etPhone.getText().toString();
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
                String pwd = etPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show(this, getString(R.string.pwd_no_empty));
                    return;
                }
                presenter.login(getApplicationContext(), phone, null, null, pwd);
                break;
            case R.id.tv_user_agreement:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
        }
    }


    @Override
    public void onLoginSuccess(int isRegister) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onLoginError(String message) {
        ToastUtil.show(this, message);
    }

    /**
     * Code and registration callbacks have no use on this screen and do nothing.
     */
    @Override
    public void onVerifyCodeSent() {

    }

    @Override
    public void onVerifyCodeError(String message) {

    }

    @Override
    public void onRegisterSuccess() {

    }

    @Override
    public void onRegisterError(String message) {

    }
}
