/*
 * Connects MyOrderFragment's bound fields and its retry click to the views of a given layout, and
 * undoes this in unbind. The constructor looks up each required view by id and fails if one is
 * missing or of the wrong type. Clicks on the retry button reach the fragment's onclick. unbind
 * clears the fields, removes the click listener and drops the target, so it may run only once per
 * binding.
 */
package com.talratra.fruit.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewRefresh;

  @UiThread
  public MyOrderFragment_ViewBinding(final MyOrderFragment target, View source) {
    this.target = target;

    View view;
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RecyclerView.class);
    target.reshlayout = Utils.findRequiredViewAsType(source, R.id.swiperereshlayout, "field 'reshlayout'", SwipeRefreshLayout.class);
    target.llNoData = Utils.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.viewNetError = Utils.findRequiredView(source, R.id.view_net_error, "field 'viewNetError'");
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onclick'");
    viewRefresh = view;
    // Clicks go through a DebouncingOnClickListener before calling onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException();
    this.target = null;

    target.rlContent = null;
    target.reshlayout = null;
    target.llNoData = null;
    target.viewNetError = null;

    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
