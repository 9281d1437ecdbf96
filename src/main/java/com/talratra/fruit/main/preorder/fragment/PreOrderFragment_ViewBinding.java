/*
 * Connects PreOrderFragment's annotated fields and its click method to views in the fragment's
 * layout, and undoes that link. The constructor needs the root view holding view_net_error,
 * ll_no_data and btn_refresh, since each lookup is required and fails if its view is missing.
 */
package com.talratra.fruit.main.preorder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PreOrderFragment_ViewBinding implements Unbinder {
  private PreOrderFragment target;

  private View viewBtnRefresh;

  @UiThread
  public PreOrderFragment_ViewBinding(final PreOrderFragment target, View source) {
    this.target = target;

    View view;
    target.viewNetError = Utils.findRequiredView(source, R.id.view_net_error, "field 'viewNetError'");
    target.llNoData = Utils.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'click'");
    viewBtnRefresh = view;
    // Clicks reach the fragment's click method through a debouncing listener that drops rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreOrderFragment target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewNetError = null;
    target.llNoData = null;

    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
  }
}
