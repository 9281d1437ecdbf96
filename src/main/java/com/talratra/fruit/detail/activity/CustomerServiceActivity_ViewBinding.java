/*
 * ButterKnife binding for CustomerServiceActivity. The constructor assigns the five view fields
 * and the back-arrow listener, and unbind nulls them and removes the listener. The activity's
 * views are valid only between those two calls.
 */
package com.talratra.fruit.detail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views from source into target's fields and sends iv_left clicks to target.click
 * through a DebouncingOnClickListener.
 */
public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  /**
   * Held separately because unbind clears target.ivLeft but still has to reach the view to remove
   * its listener.
   */
  private View viewLeft;

  @UiThread
  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_left is absent from source. The quoted text names both the
    // field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llContact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
    target.ivWechat1 = Utils.findRequiredViewAsType(source, R.id.iv_wechat1, "field 'ivWechat1'", ImageView.class);
    target.ivWechat2 = Utils.findRequiredViewAsType(source, R.id.iv_wechat2, "field 'ivWechat2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // target is cleared on the first call, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.llContact = null;
    target.ivWechat1 = null;
    target.ivWechat2 = null;

    // Removing the listener releases the anonymous class that holds target.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
