/*
 * Butter Knife binding for ConfirmOrderActivity. The constructor looks up each view by id in
 * source and assigns it to the activity's package-private fields. It wires the six clickable views
 * to target.click through DebouncingOnClickListener and keeps them in private fields. unbind
 * reverses this by nulling every activity field and clearing those listeners, and it may run only
 * once.
 */
package com.talratra.fruit.order.acitivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    // Holds the most recent clickable view while its listener is attached and it is saved for
    // unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener drops clicks that follow too quickly, then forwards the clicked view
    // to click, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // findRequiredViewAsType combines lookup and type cast for views that take no click handler.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_has_address, "field 'rlHasAddress' and method 'click'");
    target.rlHasAddress = view;
    viewRlHasAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_not_address, "field 'rlNotAddress' and method 'click'");
    target.rlNotAddress = view;
    viewRlNotAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'recyclerView'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvTotalTxt = Utils.findRequiredViewAsType(source, R.id.tv_total_txt, "field 'tvTotalTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_settlement, "field 'btnSettlement' and method 'click'");
    target.btnSettlement = Utils.castView(view, R.id.btn_settlement, "field 'btnSettlement'", Button.class);
    viewBtnSettlement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // These fields are declared as plain View, so no cast is needed.
    target.llRoot1 = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot1'");
    target.llRoot2 = Utils.findRequiredView(source, R.id.ll_root2, "field 'llRoot2'");
    view = Utils.findRequiredView(source, R.id.btn_continue_pay, "field 'btnContinuePay' and method 'click'");
    target.btnContinuePay = Utils.castView(view, R.id.btn_continue_pay, "field 'btnContinuePay'", Button.class);
    viewBtnContinuePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_home, "field 'btnGoHome' and method 'click'");
    target.btnGoHome = Utils.castView(view, R.id.btn_go_home, "field 'btnGoHome'", Button.class);
    viewBtnGoHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivPayStatus = Utils.findRequiredViewAsType(source, R.id.iv_pay_status, "field 'ivPayStatus'", ImageView.class);
    target.tvSubtotal = Utils.findRequiredViewAsType(source, R.id.tv_subtotal, "field 'tvSubtotal'", TextView.class);
    target.tvSubtotalNum = Utils.findRequiredViewAsType(source, R.id.tv_subtotal_num, "field 'tvSubtotalNum'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.rlWeikuan = Utils.findRequiredView(source, R.id.rl_weikuan, "field 'rlWeikuan'");
    target.tvWeikuan = Utils.findRequiredViewAsType(source, R.id.tv_weikuan, "field 'tvWeikuan'", TextView.class);
    target.tvPostage = Utils.findRequiredViewAsType(source, R.id.tv_postage, "field 'tvPostage'", TextView.class);
    target.llPostage = Utils.findRequiredView(source, R.id.ll_postage, "field 'llPostage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity holding no view references after unbind.
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvAddress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.rlHasAddress = null;
    target.rlNotAddress = null;
    target.recyclerView = null;
    target.tvTotalPrice = null;
    target.tvTotalTxt = null;
    target.btnSettlement = null;
    target.llRoot1 = null;
    target.llRoot2 = null;
    target.btnContinuePay = null;
    target.btnGoHome = null;
    target.tvStatus = null;
    target.ivPayStatus = null;
    target.tvSubtotal = null;
    target.tvSubtotalNum = null;
    target.tvRemark = null;
    target.rlWeikuan = null;
    target.tvWeikuan = null;
    target.tvPostage = null;
    target.llPostage = null;

    // Listeners are removed through the saved views, because the activity's fields were nulled
    // above.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewRlHasAddress.setOnClickListener(null);
    viewRlHasAddress = null;
    viewRlNotAddress.setOnClickListener(null);
    viewRlNotAddress = null;
    viewBtnSettlement.setOnClickListener(null);
    viewBtnSettlement = null;
    viewBtnContinuePay.setOnClickListener(null);
    viewBtnContinuePay = null;
    viewBtnGoHome.setOnClickListener(null);
    viewBtnGoHome = null;
  }

  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ConfirmOrderActivity target;

  /**
   * Private references to the six clickable views, kept only so unbind can clear their listeners.
   */
  private View viewIvLeft;

  private View viewRlHasAddress;

  private View viewRlNotAddress;

  private View viewBtnSettlement;

  private View viewBtnContinuePay;

  private View viewBtnGoHome;
}
