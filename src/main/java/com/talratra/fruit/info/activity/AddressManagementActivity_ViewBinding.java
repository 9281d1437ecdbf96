/*
 * Butter Knife binding for AddressManagementActivity. It fills six view fields from a source view
 * and sends taps on the back arrow, add button and refresh button to the activity's single click
 * method, which tells them apart by view id. The three clickable views are held here so unbind can
 * detach their listeners after clearing the activity's fields.
 */
package com.talratra.fruit.info.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddressManagementActivity_ViewBinding implements Unbinder {
  private AddressManagementActivity target;

  private View ivLeftView;

  private View addButtonView;

  private View refreshButtonView;

  @UiThread
  public AddressManagementActivity_ViewBinding(final AddressManagementActivity target, View source) {
    this.target = target;

    View view;
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back arrow is both a bound field and a click source, so it is found once and then cast
    // to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llNoData = Utils.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.viewNetError = Utils.findRequiredView(source, R.id.view_net_error, "field 'viewNetError'");
    // The add and refresh buttons have no field in the activity; only this binding holds them, for
    // click routing.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'click'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'click'");
    refreshButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddressManagementActivity target = this.target;
    // Bindings can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContent = null;
    target.tvTitle = null;
    target.ivLeft = null;
    target.tvRight = null;
    target.llNoData = null;
    target.viewNetError = null;

    // Listeners are detached so these views no longer call into the activity after unbinding.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
  }
}
