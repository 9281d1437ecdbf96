/*
 * Looks up the fragment's views by id, stores them in its fields, and routes clicks on the refresh
 * button to its click method; unbind undoes both. The constructor needs the inflated layout as
 * source. Every lookup is required, so a missing id or a view of the wrong type fails at binding
 * time instead of leaving a null field.
 */
package com.talratra.fruit.specialty.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SpecialtyFragment_ViewBinding implements Unbinder {
    private SpecialtyFragment target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View refreshView;

    @UiThread
    public SpecialtyFragment_ViewBinding(final SpecialtyFragment target, View source) {
        this.target = target;

        View view;
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RecyclerView.class);
        target.tvPromotion = Utils.findRequiredViewAsType(source, R.id.tv_promotion, "field 'tvPromotion'", TextView.class);
        target.rvPromotion = Utils.findRequiredViewAsType(source, R.id.rv_promotion, "field 'rvPromotion'", RecyclerView.class);
        target.tvNewProduct = Utils.findRequiredViewAsType(source, R.id.tv_new_product, "field 'tvNewProduct'", TextView.class);
        target.viewNetError = Utils.findRequiredView(source, R.id.view_net_error, "field 'viewNetError'");
        target.reshlayout = Utils.findRequiredViewAsType(source, R.id.swiperereshlayout, "field 'reshlayout'", SwipeRefreshLayout.class);
        target.nsRoot = Utils.findRequiredViewAsType(source, R.id.ns_root, "field 'nsRoot'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'click'");
        refreshView = view;
        // Clicks pass through ButterKnife's debouncing listener before reaching target.click.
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
        SpecialtyFragment target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected while the fragment object lives on.
        target.rlContent = null;
        target.tvPromotion = null;
        target.rvPromotion = null;
        target.tvNewProduct = null;
        target.viewNetError = null;
        target.reshlayout = null;
        target.nsRoot = null;


        refreshView.setOnClickListener(null);
        refreshView = null;


    }
}
