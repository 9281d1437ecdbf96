/*
 * Connects the fragment's msearchLy field to the SearchLayout with id msearchlayout in the source
 * view, and unbind releases it again.
 */
package com.talratra.fruit.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.talratra.fruit.R;
import com.talratra.fruit.search.view.searchview.SearchLayout;

import butterknife.internal.Utils;

public class SearchKeyWordFragment_ViewBinding implements Unbinder {
    private SearchKeyWordFragment target;

    @UiThread
    public SearchKeyWordFragment_ViewBinding(SearchKeyWordFragment target, View source) {
        this.target = target;

        target.msearchLy = Utils.findRequiredViewAsType(source, R.id.msearchlayout, "field 'msearchLy'", SearchLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchKeyWordFragment target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msearchLy = null;
    }
}
