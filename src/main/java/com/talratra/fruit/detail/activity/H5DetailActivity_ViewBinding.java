/*
 * ButterKnife binding for H5DetailActivity. It fills tvTitle, ivLeft and wvContent from source and
 * wires the back arrow. After unbind, all three fields, including the WebView, are null.
 */
package com.talratra.fruit.detail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views from source into target's fields and sends iv_left clicks to target.click
 * through a DebouncingOnClickListener.
 */
public class H5DetailActivity_ViewBinding implements Unbinder {
  private H5DetailActivity target;

  /**
   * Kept separately so unbind can remove the click listener after target.ivLeft has been set to
   * null.
   */
  private View viewLeft;

  @UiThread
  public H5DetailActivity_ViewBinding(final H5DetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing, using the quoted text in the error
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5DetailActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLeft = null;
    target.wvContent = null;

    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
