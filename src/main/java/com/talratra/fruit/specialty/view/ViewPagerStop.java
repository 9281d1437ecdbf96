/*
 * A ViewPager that never intercepts touches from its children.
 */
package com.talratra.fruit.specialty.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ViewPagerStop extends ViewPager {
    private boolean scrollEnabled = true;

    public ViewPagerStop(Context context) {
        super(context);
    }

    public ViewPagerStop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Reporting any nested ViewPager as scrollable makes this pager leave drags over it to
        // that inner pager.
        if (v != this && v instanceof ViewPager) return true;
        return super.canScroll(v, checkV, dx, x, y);
    }

}
