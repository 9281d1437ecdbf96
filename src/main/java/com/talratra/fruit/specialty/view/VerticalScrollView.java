/*
 * A ScrollView that declines to take over mostly horizontal drags and leaves them to its children,
 * such as horizontal pagers.
 */
package com.talratra.fruit.specialty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
    /**
     * Start point of the gesture, recorded on ACTION_DOWN and compared against on each move.
     */
    private float downX = 0;
    private float downY = 0;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Leave mostly horizontal moves to the children
                if (Math.abs(x - downX) > Math.abs(y - downY)) {
                    return false;
                }
                break;
        }
        // Example: down at (100,100) and a move to (130,110) give 30 > 10, so the drag is left
        // alone. A move to (110,130), or a tie, falls through to ScrollView.
        return super.onInterceptTouchEvent(ev);
    }

}
