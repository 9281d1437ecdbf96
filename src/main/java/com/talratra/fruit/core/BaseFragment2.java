/*
 * Base fragment that caches its inflated view like the reusing variant, but calls initData on
 * every onCreateView, including reuses.
 */
package com.talratra.fruit.core;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 基础Fragment,主要负责封装整个生命周期与初始化
 */
public abstract class BaseFragment2 extends Fragment {

    protected View rootView;

    /**
     * 最核心的方法
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view keeps its ButterKnife bindings, so only detaching it from the old parent
        // is needed.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
        }

        // Runs after both branches, so data setup repeats each time the view is handed back.
        initData();
        return rootView;
    }

    public abstract int getLayoutId();

    /**
     * 数据初始化
     */
    public abstract void initData();

}
