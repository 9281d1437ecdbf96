/*
 * Butter Knife binding for CollectionActivity. It fills the title, list, back arrow, empty and
 * error views from a source view and routes back-arrow and refresh taps to the activity's click
 * method. unbind reverses this once, nulling the activity's fields and detaching both click
 * listeners it kept references to.
 */
package com.talratra.fruit.info.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;
import com.talratra.fruit.info.view.removerecyclerview.ItemRemoveRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  private View ivLeftView;

  private View refreshButtonView;

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The list is cast to ItemRemoveRecyclerView, so the layout must use that class for
    // R.id.recycler_view or the lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", ItemRemoveRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.llNoData = Utils.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.viewNetError = Utils.findRequiredView(source, R.id.view_net_error, "field 'viewNetError'");
    // The refresh button has no activity field; this binding keeps it only so it can detach the
    // listener later.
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
    CollectionActivity target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.ivLeft = null;
    target.llNoData = null;
    target.viewNetError = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
  }
}
