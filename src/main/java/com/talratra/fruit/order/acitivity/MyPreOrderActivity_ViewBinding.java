/*
 * Binds the pre-order list screen's views into MyPreOrderActivity's fields and routes iv_left
 * clicks to click and btn_refresh clicks to onclick. Each id must exist in the layout, or the
 * constructor throws IllegalStateException from findRequiredView. unbind clears the target and may
 * be called only once.
 */
package com.talratra.fruit.order.acitivity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyPreOrderActivity_ViewBinding implements Unbinder {
  private MyPreOrderActivity target;

  private View ivLeftView;

  private View btnRefreshView;

  @UiThread
  public MyPreOrderActivity_ViewBinding(MyPreOrderActivity target, View source) {
    this.target = target;

    View view;
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_left is both a field and a click target, so it is found once, cast to ImageView for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.reshlayout = Utils.findRequiredViewAsType(source, R.id.swiperereshlayout, "field 'reshlayout'", SwipeRefreshLayout.class);
    target.llNoData = Utils.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.viewNetError = Utils.findRequiredView(source, R.id.view_net_error, "field 'viewNetError'");
    // btn_refresh has no field; it is looked up only so that its debounced clicks reach onclick.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onclick'");
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

    @Override
    public void unbind() {
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
