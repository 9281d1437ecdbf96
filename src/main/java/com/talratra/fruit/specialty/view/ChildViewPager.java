/*
 * A ViewPager that adds only two PointF fields and the two standard constructors; no method is
 * overridden, so it behaves as a plain ViewPager.
 */
package com.talratra.fruit.specialty.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ChildViewPager extends ViewPager {
    PointF downPoint = new PointF();
    PointF lastPoint = new PointF();

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
