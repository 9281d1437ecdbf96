/*
 * Binds OrderStatisticDescActivity's back icon and title views from its root view and forwards
 * back-icon clicks, debounced, to the activity's click method. The constructor throws
 * IllegalStateException if either id is missing. unbind only clears the target, and a second call
 * throws.
 */
package com.talratra.fruit.order.acitivity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderStatisticDescActivity_ViewBinding implements Unbinder {
  private OrderStatisticDescActivity target;

  private View ivLeftView;

  @UiThread
  public OrderStatisticDescActivity_ViewBinding(OrderStatisticDescActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing-view error says
    // what depended on it.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
