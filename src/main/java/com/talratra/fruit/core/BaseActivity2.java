/*
 * Runs the same create sequence as the AppCompat-based base activity, but on a plain
 * FragmentActivity.
 */
package com.talratra.fruit.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * 基础Activity, 主要负责封装初始化与生成周期
 * 其中initData()为子类实现方法,主要完成数据初始化操作
 * setContentView(getLayoutId()); 通过该句完成布局初始化,无需每次子类去实现,故进行下一步的封装
 */
public abstract class BaseActivity2 extends FragmentActivity {

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        setContentView(getLayoutId());
        // Binding needs the content view already set, and initData comes after it so bound fields
        // are non-null.
        ButterKnife.bind(this);
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initData();

}
