/*
 * Connects a ShoppingCartFragment to its inflated layout. The constructor looks up each view by id
 * in source, stores it in the fragment's fields and routes clicks on four views to the fragment's
 * click method. Required lookups throw when an id is absent from the layout. unbind reverses all
 * of this by nulling the fields and removing the listeners; it may run only once, and a second
 * call throws IllegalStateException.
 */
package com.talratra.fruit.main.shoppingcart.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  private ShoppingCartFragment target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View tvRightView;
  private View btnSettlementView;
  private View ivStatusView;
  private View btnRefreshView;

  @UiThread
  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'click'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted on the main
    // thread, so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvTotalTxt = Utils.findRequiredViewAsType(source, R.id.tv_total_txt, "field 'tvTotalTxt'", TextView.class);
    target.tvTotalSymbol = Utils.findRequiredViewAsType(source, R.id.tv_total_symbol, "field 'tvTotalSymbol'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_settlement, "field 'btnSettlement' and method 'click'");
    target.btnSettlement = Utils.castView(view, R.id.btn_settlement, "field 'btnSettlement'", Button.class);
    btnSettlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_status, "field 'ivStatus' and method 'click'");
    target.ivStatus = Utils.castView(view, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    ivStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.llNoData = Utils.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.viewNetError = Utils.findRequiredView(source, R.id.view_net_error, "field 'viewNetError'");
    // btn_refresh is bound for its click only, and the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'click'");
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShoppingCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails the check above.
    this.target = null;

    target.tvRight = null;
    target.tvTotalTxt = null;
    target.tvTotalSymbol = null;
    target.tvTotalPrice = null;
    target.btnSettlement = null;
    target.ivStatus = null;
    target.llNoData = null;
    target.viewNetError = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnSettlementView.setOnClickListener(null);
    btnSettlementView = null;
    ivStatusView.setOnClickListener(null);
    ivStatusView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
