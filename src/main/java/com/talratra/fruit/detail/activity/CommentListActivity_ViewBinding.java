/*
 * ButterKnife binding for CommentListActivity. The activity's four view fields are only usable
 * between this constructor and unbind, which sets them back to null.
 */
package com.talratra.fruit.detail.activity;

import android.support.annotation.CallSuper;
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

/**
 * Binds the views from source into target's fields and sends iv_left clicks to target.click
 * through a DebouncingOnClickListener.
 */
public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  /**
   * Kept apart from target.ivLeft because unbind nulls that field but still needs the view to
   * detach its click listener.
   */
  private View viewLeft;

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws when the id is missing from source, and the quoted text names
    // the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RecyclerView.class);
    target.reshlayout = Utils.findRequiredViewAsType(source, R.id.swiperereshlayout, "field 'reshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    // Because target is cleared on the first call, a second unbind fails here instead of running
    // on an empty binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLeft = null;
    target.rlComment = null;
    target.reshlayout = null;

    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
