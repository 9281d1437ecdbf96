/*
 * Connects a MyFragment to its inflated layout. The constructor looks up the five widget fields
 * and attaches a debounced listener to each of the eight clickable views, and every listener
 * forwards to MyFragment.click. unbind undoes all of this. The clickable views are kept in their
 * own fields so that unbind can detach their listeners after clearing the fragment's fields. The
 * constructor needs a layout that contains every id it looks up, and unbind can succeed only once
 * per binding.
 */
package com.talratra.fruit.main.my.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks a binding that was already
   * released.
   */
  private MyFragment target;

  /**
   * Each view field holds a click target only so that unbind can remove its listener.
   */
  private View viewIvRight;

  private View viewRlInfo;

  private View viewLlAddress;

  private View viewLlAboutUs;

  private View viewLlCollection;

  private View viewLlMyOrder;

  private View viewLlMyPreOrder;

  private View viewLlOrderStatistics;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // iv_right is both a field and a click target, so it is looked up once, cast into the field,
    // and reused for the listener. A missing id throws, with this text naming the field and
    // method.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'click'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    // The debouncing listener ignores further clicks until a re-enabling post it queues on the
    // main thread has run, so a fast double tap starts one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These four are fields only, so each is looked up and cast in one call and gets no listener.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'ivHead'", ImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", ImageView.class);
    // The remaining views are click targets only, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'click'");
    viewRlInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'click'");
    viewLlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'click'");
    viewLlAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "method 'click'");
    viewLlCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "method 'click'");
    viewLlMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_pre_order, "method 'click'");
    viewLlMyPreOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_statistics, "method 'click'");
    viewLlOrderStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so that any later unbind fails the check above.
    this.target = null;
    target.ivRight = null;
    target.ivHead = null;
    target.tvId = null;
    target.tvNickname = null;
    target.ivMedal = null;

    // Listeners are removed before the view fields are dropped, because each anonymous listener
    // holds the fragment and would keep it reachable from the views.
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewRlInfo.setOnClickListener(null);
    viewRlInfo = null;
    viewLlAddress.setOnClickListener(null);
    viewLlAddress = null;
    viewLlAboutUs.setOnClickListener(null);
    viewLlAboutUs = null;
    viewLlCollection.setOnClickListener(null);
    viewLlCollection = null;
    viewLlMyOrder.setOnClickListener(null);
    viewLlMyOrder = null;
    viewLlMyPreOrder.setOnClickListener(null);
    viewLlMyPreOrder = null;
    viewLlOrderStatistics.setOnClickListener(null);
    viewLlOrderStatistics = null;
  }
}
