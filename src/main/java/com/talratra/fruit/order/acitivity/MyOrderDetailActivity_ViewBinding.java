package com.talratra.fruit.order.acitivity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import unnamed.DebouncingClickListener;
import unnamed.ViewFinder;

/**
 * Binds the order detail layout's views into MyOrderDetailActivity's fields and routes three
 * views' clicks to its click method. The target and the clickable views are held here so they can
 * be released together later.
 */
public class MyOrderDetailActivity_ViewBinding implements Unbinder {
  private MyOrderDetailActivity target;

  private View ivLeftView;

  private View rlHasAddressView;

  private View btnRefreshView;

  @UiThread
  public MyOrderDetailActivity_ViewBinding(MyOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // iv_left is looked up once and that one instance serves as the field, the click source and
    // the kept reference. The description names both the field and the method so a lookup failure
    // says what the view was needed for.
    view = ViewFinder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
    target.ivLeft = ViewFinder.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // All three listeners forward to the same target.click, so that method has to tell the views
    // apart by v.getId().
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivStatus = ViewFinder.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvAddress = ViewFinder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = ViewFinder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvStatus = ViewFinder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // These views are bound as plain View with no cast, so their type in the layout can change
    // without touching this line.
    target.rlStatus = ViewFinder.findRequiredView(source, R.id.rl_status, "field 'rlStatus'");
    target.rlContent = ViewFinder.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RecyclerView.class);
    target.btnPlay = ViewFinder.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", Button.class);
    target.tvPlay = ViewFinder.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
    target.btnViewLogistics = ViewFinder.findRequiredViewAsType(source, R.id.btn_view_logistics, "field 'btnViewLogistics'", Button.class);
    target.tvOrderNumber = ViewFinder.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvDeliveryTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    target.tvFinishTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.llInfo = ViewFinder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
    target.tvSalesTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_sales_time, "field 'tvSalesTime'", TextView.class);
    target.reshlayout = ViewFinder.findRequiredViewAsType(source, R.id.swiperereshlayout, "field 'reshlayout'", SwipeRefreshLayout.class);
    target.viewNetError = ViewFinder.findRequiredView(source, R.id.view_net_error, "field 'viewNetError'");
    target.llPlay = ViewFinder.findRequiredView(source, R.id.ll_play, "field 'llPlay'");
    target.btnComment = ViewFinder.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", Button.class);
    // rl_has_address and btn_refresh are bound only for their clicks. The activity has no field
    // for them, so the references kept here are their only handles.
    view = ViewFinder.findRequiredView(source, R.id.rl_has_address, "method 'click'");
    rlHasAddressView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_refresh, "method 'click'");
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }
}
