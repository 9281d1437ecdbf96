/*
 * A ScrollView that passes each scroll-offset change to one optional listener after the platform
 * has handled it. Callers register the listener with setScrollViewListener. onScrollChanged passes
 * the view itself along with the new and old offsets, so one listener can tell several scroll
 * views apart.
 */
package com.talratra.fruit.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private OnScrollChangedListener scrollViewListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // With no listener set, the scroll still happens and only the notification is skipped.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    public interface OnScrollChangedListener {
        public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
    }
}
