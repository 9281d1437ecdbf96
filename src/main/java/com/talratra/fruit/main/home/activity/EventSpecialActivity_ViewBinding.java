/*
 * Looks up each of the activity's view fields by id in a source view and routes clicks on the back
 * arrow and the retry button to the activity's click method through debouncing listeners. unbind
 * undoes this by nulling every bound field and detaching both listeners, and it can succeed only
 * once per binding.
 */
package com.talratra.fruit.main.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EventSpecialActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds null and throws.
     */
    private EventSpecialActivity target;

    /**
     * Kept only so that unbind can remove the click listeners from these two views.
     */
    private View ivLeftView;
    private View btnRefreshView;

    @UiThread
    public EventSpecialActivity_ViewBinding(EventSpecialActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the field when the id is absent or
        // the view has another type, so a mismatched layout surfaces at bind time.
        target.llAllContent = Utils.findRequiredViewAsType(source, R.id.ll_all_content, "field 'llAllContent'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Looked up untyped first because the same view also receives the click listener, then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // Clicks go through DebouncingOnClickListener to the activity's click(), which switches on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
        target.tvCountdownDay = Utils.findRequiredViewAsType(source, R.id.tv_countdown_day, "field 'tvCountdownDay'", TextView.class);
        target.tvCountdownDayDesc = Utils.findRequiredViewAsType(source, R.id.tv_countdown_day_desc, "field 'tvCountdownDayDesc'", TextView.class);
        target.tvCountdownHour = Utils.findRequiredViewAsType(source, R.id.tv_countdown_hour, "field 'tvCountdownHour'", TextView.class);
        target.tvCountdownMin = Utils.findRequiredViewAsType(source, R.id.tv_countdown_min, "field 'tvCountdownMin'", TextView.class);
        target.tvCountdownSecond = Utils.findRequiredViewAsType(source, R.id.tv_countdown_second, "field 'tvCountdownSecond'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scrollView'", NestedScrollView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.viewNetError = Utils.findRequiredView(source, R.id.view_net_error, "field 'viewNetError'");
        target.viewNetLoad = Utils.findRequiredView(source, R.id.view_net_load, "field 'viewNetLoad'");
        view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'click'");
        target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
        btnRefreshView = view;
        // The retry button's listener also goes to click(), which tells it apart from the back
        // arrow by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.reshlayout = Utils.findRequiredViewAsType(source, R.id.swiperereshlayout, "field 'reshlayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the fields can still be cleared after this.target is nulled.
        EventSpecialActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAllContent = null;
        target.tvTitle = null;
        target.ivLeft = null;
        target.ivPicture = null;
        target.tvCountdownDay = null;
        target.tvCountdownDayDesc = null;
        target.tvCountdownHour = null;
        target.tvCountdownMin = null;
        target.tvCountdownSecond = null;
        target.scrollView = null;
        target.llRoot = null;
        target.llContent = null;
        target.viewNetError = null;
        target.viewNetLoad = null;
        target.btnRefresh = null;
        target.reshlayout = null;

        // The listeners capture the target activity from the constructor, so detaching them stops
        // these views from referencing it.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        btnRefreshView.setOnClickListener(null);
        btnRefreshView = null;
    }
}
