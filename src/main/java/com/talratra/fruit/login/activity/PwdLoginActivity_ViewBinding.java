package com.talratra.fruit.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import unnamed.DebouncingClickListener;
import unnamed.ViewFinder;

/**
 * Assigns PwdLoginActivity's bound fields from source. It routes back arrow, login, switch and
 * agreement taps to its single click method, which tells them apart by view id.
 */
public class PwdLoginActivity_ViewBinding implements Unbinder {
    private PwdLoginActivity target;

    private View viewLeft;
    private View viewLogin;
    private View viewSwitch;
    private View viewUserAgreement;

    @UiThread
    public PwdLoginActivity_ViewBinding(final PwdLoginActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPhone = ViewFinder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPwd = ViewFinder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        // iv_left is both the ivLeft field and a click target, so one lookup serves the cast and
        // the listener.
        view = ViewFinder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
        target.ivLeft = ViewFinder.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        viewLeft = view;
        // Each button gets its own DebouncingClickListener, and the view is kept in a matching
        // field. Every listener forwards the tapped view unchanged to click.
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
