/*
 * Binds ExpressInquiryActivity's four view fields under the source view, and sends clicks on
 * iv_left and btn_refresh to its click method; unbind undoes both. A missing or mistyped view
 * makes its lookup throw, naming the field or method.
 */
package com.talratra.fruit.order.acitivity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExpressInquiryActivity_ViewBinding implements Unbinder {

  private ExpressInquiryActivity target;

  private View ivLeftView;

  /**
   * btn_refresh has no field on the target, so this reference is the only handle unbind has for
   * clearing its listener.
   */
  private View btnRefreshView;

  @UiThread
  public ExpressInquiryActivity_ViewBinding(ExpressInquiryActivity
      target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    // Bound as a plain View, since only its visibility is changed.
    target.viewNetError = Utils.findRequiredView(source, R.id.view_net_error, "field 'viewNetError'");
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'click'");
    btnRefreshView = view;
    // Debounced, so a tap arriving in the same moment as the previous one is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExpressInquiryActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLeft = null;
    target.wvContent = null;
    target.viewNetError = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
