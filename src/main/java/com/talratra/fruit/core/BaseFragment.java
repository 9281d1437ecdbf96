/*
 * Base fragment that inflates its layout once and returns the cached view on later onCreateView
 * calls, binding and calling initData only the first time.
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
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    /**
     * 最核心的方法
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Detach a reused view from its old parent, since a view that still has a parent can't be
        // added again.
        if (rootView != null) {
            final ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            onRootViewReused();
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
            initData();
        }
        return rootView;
    }

    /**
     * Empty hook, called in place of initData when the cached view is reused.
     */
    public void onRootViewReused() {

    }

    public abstract int getLayoutId();

    /**
     * 数据初始化
     */
    public abstract void initData();




}
