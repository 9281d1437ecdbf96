/*
 * Binds LogisticsInquiryActivity's iv_left, tv_title and rl_content fields under the source view,
 * and sends iv_left clicks to its click method; unbind clears the fields and that listener. A
 * missing or mistyped view makes its lookup throw.
 */
package com.talratra.fruit.order.acitivity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LogisticsInquiryActivity_ViewBinding implements Unbinder {

  private LogisticsInquiryActivity target;

  /**
   * The only clickable view, kept so unbind can remove its listener.
   */
  private View ivLeftView;

  @UiThread
  public LogisticsInquiryActivity_ViewBinding(LogisticsInquiryActivity
      target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // Debounced, so a tap arriving in the same moment as the previous one is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LogisticsInquiryActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.rlContent = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
