/*
 * Wires the phone login layout to PhoneLoginActivity. The constructor fills the four view fields
 * by id and attaches click listeners to the four buttons. ButterKnife's Utils throws, naming the
 * quoted field or method, when a view is missing or of the wrong type. unbind undoes all of this
 * and may run only once.
 */
package com.talratra.fruit.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private PhoneLoginActivity target;

    /**
     * Kept only so that unbind can detach each listener.
     */
    private View viewGetVerifyCode;
    private View viewLogin;
    private View viewSwitch;
    private View viewUserAgreement;

    @UiThread
    public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
        // tv_get_verify_code is both a bound field and a click target, so it is found once and
        // then type-checked by castView.
        view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'click'");
        target.tvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
        viewGetVerifyCode = view;
        // Each button gets its own DebouncingOnClickListener, and the view is kept in a matching
        // field. All four forward the tapped view unchanged to click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.login, "method 'click'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch, "method 'click'");
        viewSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'click'");
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PhoneLoginActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views of this layout.
        target.tvTitle = null;
        target.etPhone = null;
        target.etVerifyCode = null;
        target.tvGetVerifyCode = null;

        // Removing the listeners also drops their hold on the activity, which each one captured
        // through the final target parameter.
        viewGetVerifyCode.setOnClickListener(null);
        viewGetVerifyCode = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
    }
}
