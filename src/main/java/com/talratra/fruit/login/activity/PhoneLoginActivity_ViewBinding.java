package com.talratra.fruit.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import unnamed.DebouncingClickListener;
import unnamed.ViewFinder;

/**
 * Assigns PhoneLoginActivity's bound fields from source. It routes the code, login, switch and
 * agreement taps to its single click method, which tells them apart by view id.
 */
public class PhoneLoginActivity_ViewBinding implements Unbinder {
    private PhoneLoginActivity target;

    private View viewGetVerifyCode;
    private View viewLogin;
    private View viewSwitch;
    private View viewUserAgreement;

    @UiThread
    public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPhone = ViewFinder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etVerifyCode = ViewFinder.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
        // tv_get_verify_code is both a field and a click target. The one lookup is cast for
        // tvGetVerifyCode and also gets the listener.
        view = ViewFinder.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'click'");
        target.tvGetVerifyCode = ViewFinder.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
        viewGetVerifyCode = view;
        // Each button gets its own DebouncingClickListener, and the view is kept in a matching
        // field. All four forward the tapped view unchanged to click.
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.login, "method 'click'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_switch, "method 'click'");
        viewSwitch = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_user_agreement, "method 'click'");
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }
}
