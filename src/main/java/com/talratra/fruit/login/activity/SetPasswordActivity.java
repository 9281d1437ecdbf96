/*
 * Finishes sign-up for a phone number that ResetPasswordActivity passed along: it reads the
 * "phone" and "verifyCode" extras, takes a password and an invitation code, and asks
 * LoginPresenter to register them. Success opens MainActivity and failure shows the error as a
 * toast; the other LoginView callbacks do nothing here.
 */
package com.talratra.fruit.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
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
import unnamed.ToastUtil;

public class SetPasswordActivity extends AppCompatActivity implements LoginView {
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_invitation_code)
    EditText etInvitationCode;
    @BindView(R.id.iv_visible)
    ImageView ivVisible;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Starts true, so the first tap on the eye icon switches the field to masked password input.
     */
    private boolean passwordVisible = true;
    private LoginPresenter setPasswordPresenter;
    private String phone, verifyCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.set_password);
        setPasswordPresenter = new LoginPresenter(getApplicationContext(), this);
        ivLeft.setImageResource(R.mipmap.icon_back);
        readIntentExtras();
    }

    private void readIntentExtras() {
        // Read once in onCreate; getStringExtra returns null for an absent extra.
        phone = getIntent().getStringExtra("phone");
        verifyCode = getIntent().getStringExtra("verifyCode");
    }

    @OnClick({R.id.iv_visible, R.id.iv_left, R.id.confirm})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // Back leads to the phone login screen rather than to the screen that opened this
                // one.
                startActivity(new Intent(this, PhoneLoginActivity.class));
                finish();
                break;
            case R.id.confirm:
                String pwd = etPwd.getText().toString();
                // Only the password is required; the invitation code is sent as typed, even when
                // empty.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show(this, getString(R.string.pwd_no_empty));
                    return;
                }
                setPasswordPresenter.register(getApplicationContext(), phone, pwd, verifyCode,
                        etInvitationCode.getText().toString());
                break;
            case R.id.iv_visible:
                // Each tap flips the flag and switches the input type and the icon together, so a
                // visible password always shows icon_visible.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    ivVisible.setImageResource(R.mipmap.icon_visible);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivVisible.setImageResource(R.mipmap.icon_invisible);
                }
                break;
        }
    }

    @Override
    public void onRegisterSuccess() {
        // This activity is not finished here, so it stays below MainActivity on the back stack.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onRegisterError(String error) {
        ToastUtil.show(this, error);
    }

    @Override
    public void onVerifyCodeSent() {

    }

    @Override
    public void onLoginSuccess(int isRegister) {

    }

    @Override
    public void onLoginError(String error) {

    }

    @Override
    public void onVerifyCodeError(String error) {

    }
}
