/*
 * Wires the password login layout to PwdLoginActivity. The constructor fills the four view fields
 * by id and attaches click listeners to the back arrow, login, switch and agreement views. A
 * missing or mistyped view makes ButterKnife's Utils throw, naming the quoted field or method.
 * unbind clears the fields and listeners, and a second call throws.
 */
package com.talratra.fruit.login.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PwdLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null here means the bindings are already
     * cleared.
     */
    private PwdLoginActivity target;

    /**
     * Held only so that unbind can detach their listeners.
     */
    private View viewLeft;
    private View viewLogin;
    private View viewSwitch;
    private View viewUserAgreement;

    @UiThread
    public PwdLoginActivity_ViewBinding(final PwdLoginActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        // iv_left is both a bound field and a click target, so one lookup serves both, with
        // castView checking it is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        viewLeft = view;
        // Each button gets its own DebouncingOnClickListener, and the view is kept in a matching
        // field. Every listener forwards the tapped view unchanged to click.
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
        PwdLoginActivity target = this.target;
        // Throwing here makes a repeated unbind fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views of this layout.
        target.tvTitle = null;
        target.etPhone = null;
        target.etPwd = null;
        target.ivLeft = null;

        // Detaching the listeners drops their captured target references, so the views no longer
        // hold the activity.
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
    }
}
