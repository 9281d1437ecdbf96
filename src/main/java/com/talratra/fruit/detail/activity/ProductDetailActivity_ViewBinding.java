/*
 * ButterKnife binding for ProductDetailActivity. The constructor must run before the activity uses
 * ivShoppingCart or viewTop, and after unbind both fields are null again.
 */
package com.talratra.fruit.detail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views from source into target's fields. Both iv_back and iv_shopping_cart clicks go to
 * target.click through DebouncingOnClickListeners.
 */
public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * iv_back has no field in the activity, so this reference is the only way unbind can reach it.
   */
  private View viewBack;

  private View viewShoppingCart;

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // iv_shopping_cart is both a field and a click target, so the description names both for the
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.iv_shopping_cart, "field 'ivShoppingCart' and method 'click'");
    target.ivShoppingCart = view;
    viewShoppingCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A repeated unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShoppingCart = null;
    target.viewTop = null;

    // Removing both listeners releases the anonymous classes that hold target.
    viewShoppingCart.setOnClickListener(null);
    viewShoppingCart = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
