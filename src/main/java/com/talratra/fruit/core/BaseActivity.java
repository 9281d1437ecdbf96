/*
 * Base activity whose onCreate sets the subclass layout, binds ButterKnife views, then calls
 * initData, so subclasses supply only a layout id and setup.
 */
package com.talratra.fruit.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity  {


    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initData();


}
