/*
 * Binds five view fields of SearchResultFragment by id in the source view and forwards clicks on
 * iv_left to its click(View); unbind nulls those fields, detaches the click listener and makes any
 * later unbind throw.
 */
package com.talratra.fruit.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.talratra.fruit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchResultFragment_ViewBinding implements Unbinder {
    private SearchResultFragment target;

    /**
     * Kept so unbind can detach the listener from the iv_left view.
     */
    private View ivLeftView;

    @UiThread
    public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
        this.target = target;

        // Each required lookup fails with an error quoting the given description when the id is
        // absent, or, for the typed lookups, when the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_searchtext_search, "field 'searchEditText'", EditText.class);
        target.llNoData = Utils.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
        target.viewNetError = Utils.findRequiredView(source, R.id.view_net_error, "field 'viewNetError'");
        target.reshlayout = Utils.findRequiredViewAsType(source, R.id.swiperereshlayout, "field 'reshlayout'", SwipeRefreshLayout.class);
        View view;
        // Here the description names the method 'click', which the lookup error quotes.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'click'");
        ivLeftView = view;
        // Forwards iv_left clicks to the fragment's click(View) through DebouncingOnClickListener.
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
        SearchResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.recyclerView = null;
        target.searchEditText = null;
        target.llNoData = null;
        target.viewNetError = null;
        target.reshlayout = null;

        // Detaching the listener drops its captured reference to the fragment.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
