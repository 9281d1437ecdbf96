/*
 * A ViewPager whose touch interception is switched on and off by setSlide.
 */
package com.talratra.fruit.specialty.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SlideViewPager extends ViewPager {
    /**
     * Off by default, so the pager never takes a gesture away from its children until
     * setSlide(true) is called.
     */
    private boolean slideEnabled = false;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean enabled) {
        this.slideEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slideEnabled;
    }
}
