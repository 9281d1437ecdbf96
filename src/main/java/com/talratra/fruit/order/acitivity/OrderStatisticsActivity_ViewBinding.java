/*
 * Connects an OrderStatisticsActivity to its inflated layout. The constructor looks up each
 * required view under source by id and stores it in the activity's fields. It also routes clicks
 * on the left icon, the right text and the date icon to the activity's single click(View) method.
 * The clickable views are also kept in this object's own fields so unbind can detach their
 * listeners later. unbind may run only once; it nulls the activity's view fields and removes the
 * listeners.
 */
package com.talratra.fruit.order.acitivity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 订单统计
 */
public class OrderStatisticsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null here marks the bindings as already
     * released.
     */
    private OrderStatisticsActivity target;

    /**
     * Held only so unbind can remove the click listeners; ivDateView has no matching field in the
     * activity.
     */
    private View ivLeftView;
    private View tvRightView;
    private View ivDateView;

    @UiThread
    public OrderStatisticsActivity_ViewBinding(final OrderStatisticsActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // One lookup serves both the field and the listener; the description string names them in
        // the error raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // The debouncing listener ignores a repeat click that arrives before the current one is
        // handled. All three listeners call the same click method, so the activity has to tell the
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RecyclerView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_money, "field 'tvReturnMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'click'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.llNoData = Utils.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
        // Found only for its listener, so the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.iv_date, "method 'click'");
        ivDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local before clearing the field lets the rest of unbind use it,
        // while a second call sees null and throws.
        OrderStatisticsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.ivLeft = null;
        target.rlContent = null;
        target.tvTime = null;
        target.tvSum = null;
        target.tvNum = null;
        target.tvReturnMoney = null;
        target.tvRight = null;
        target.llNoData = null;

        // Each listener captures target, so removing it stops the views from keeping the activity
        // reachable.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        ivDateView.setOnClickListener(null);
        ivDateView = null;
    }
}
