/*
 * Connects an InfoActivity to its layout. The constructor looks up each required view inside
 * source and stores it in the matching activity field. For the back icon, the right-hand text, the
 * address field and the reset-password row, it also installs a click listener that forwards to
 * target.click. Those four views are kept here so that unbind can detach their listeners later.
 * Run the constructor on the UI thread, and call unbind at most once.
 */
package com.talratra.fruit.info.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private InfoActivity target;

  private View viewIvLeft;

  private View viewTvRight;

  private View viewEtAddress;

  private View viewLlResetPwd;

  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    // A lookup fails with an error naming the field if the id is absent from source, so the layout
    // must contain every id used here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // Kept so that unbind can remove this listener, since the activity field alone is cleared, not
    // detached.
    viewIvLeft = view;
    // A debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'click'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_address, "field 'etAddress' and method 'click'");
    target.etAddress = Utils.castView(view, R.id.et_address, "field 'etAddress'", TextView.class);
    viewEtAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    target.llHead = Utils.findRequiredView(source, R.id.ll_head, "field 'llHead'");
    target.etDetailedAddress = Utils.findRequiredViewAsType(source, R.id.et_detailed_address, "field 'etDetailedAddress'", EditText.class);
    // This row is bound only for its click, with no activity field, so unbind clears its listener
    // but has no field to null.
    view = Utils.findRequiredView(source, R.id.ll_reset_pwd, "method 'click'");
    viewLlResetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

    @Override
    public void unbind() {
        InfoActivity target = this.target;
        // A second call throws here because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivHead = null;
        target.ivLeft = null;
        target.tvRight = null;
        target.etAddress = null;
        target.tvId = null;
        target.etName = null;
        target.etPhone = null;
        target.etCard = null;
        target.llHead = null;
        target.etDetailedAddress = null;

        // Detaching the listeners drops their captured reference to target, along with each view's
        // reference to them.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewEtAddress.setOnClickListener(null);
        viewEtAddress = null;
        viewLlResetPwd.setOnClickListener(null);
        viewLlResetPwd = null;
    }
}
