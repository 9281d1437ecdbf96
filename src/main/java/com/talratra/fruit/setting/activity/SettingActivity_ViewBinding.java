/*
 * Connects SettingActivity to its layout. The title, back icon and cache label are looked up by id
 * and stored in the activity's fields. The back icon, clear row, feedback row and logout button
 * each get a debouncing listener that calls the activity's click method. unbind can run only once;
 * it clears the fields and detaches all four listeners.
 */
package com.talratra.fruit.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewIvLeft;

  private View viewRlClear;

  private View viewRlFeedback;

  private View viewBtnLogout;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a
    // double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    // Views bound only for clicks have no field in the activity; they are kept here solely so that
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'click'");
    viewRlClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlfeedback, "method 'click'");
    viewRlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_loggout, "method 'click'");
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLeft = null;
    target.tvCache = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewRlClear.setOnClickListener(null);
    viewRlClear = null;
    viewRlFeedback.setOnClickListener(null);
    viewRlFeedback = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
  }
}
