/*
 * Connects a PreOrderDetailActivity to its layout. The constructor finds twenty required views by
 * id and assigns them to the activity's fields. It then attaches debounced click listeners to the
 * back icon, the address row and the refresh button, and all three forward to the activity's
 * click(View). The three clickable views are kept here so unbind can later take their listeners
 * off. unbind clears every assigned field and listener and may run only once; a second call throws
 * IllegalStateException.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 预售订单详情
 */
public class PreOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a repeated call.
     */
    private PreOrderDetailActivity target;

    /**
     * Kept only for removing listeners; rlHasAddressView and btnRefreshView have no field of their
     * own in the activity.
     */
    private View ivLeftView;
    private View rlHasAddressView;
    private View btnRefreshView;

    @UiThread
    public PreOrderDetailActivity_ViewBinding(final PreOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // The back icon is both a field and a click source, so a single lookup is cast for the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'click'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RecyclerView.class);
        // btnPlay, btnViewLogistics and btnComment are only stored; this binding attaches no
        // listener to them.
        target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", Button.class);
        target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
        target.btnViewLogistics = Utils.findRequiredViewAsType(source, R.id.btn_view_logistics, "field 'btnViewLogistics'", Button.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvSalesTime = Utils.findRequiredViewAsType(source, R.id.tv_sales_time, "field 'tvSalesTime'", TextView.class);
        target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
        target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
        // llInfo and viewNetError are stored as plain View, so no cast or type check is made for
        // them.
        target.llInfo = Utils.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
        // Typed as SwipeRefreshLayout, so a view of another class under this id makes the lookup
        // fail at construction.
        target.reshlayout = Utils.findRequiredViewAsType(source, R.id.swiperereshlayout, "field 'reshlayout'", SwipeRefreshLayout.class);
        target.viewNetError = Utils.findRequiredView(source, R.id.view_net_error, "field 'viewNetError'");
        target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", Button.class);
        // The address row's click reaches the same click(View) as the back icon and the refresh
        // button, so the activity must branch on the view id.
        view = Utils.findRequiredView(source, R.id.rl_has_address, "method 'click'");
        rlHasAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Bound for its listener only; like the address row, it is not stored in the activity.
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
        // Copying target to a local and then nulling the field makes a second unbind throw instead
        // of clearing twice.
        PreOrderDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's fields lets the layout's views be released even if the activity
        // object lives on.
        target.ivLeft = null;
        target.tvTitle = null;
        target.ivStatus = null;
        target.tvAddress = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvStatus = null;
        target.rlContent = null;
        target.btnPlay = null;
        target.tvPlay = null;
        target.btnViewLogistics = null;
        target.tvOrderNumber = null;
        target.tvOrderTime = null;
        target.tvSalesTime = null;
        target.tvDeliveryTime = null;
        target.tvFinishTime = null;
        target.llInfo = null;
        target.reshlayout = null;
        target.viewNetError = null;
        target.btnComment = null;

        // Each listener captures target, so removing it stops these views from keeping the
        // activity reachable.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        rlHasAddressView.setOnClickListener(null);
        rlHasAddressView = null;
        btnRefreshView.setOnClickListener(null);
        btnRefreshView = null;
    }
}
