/*
 * Shared gestures for the home, event and presale tests: a synthetic vertical drag, a pull to
 * refresh that skips the spinner animation, and fetching a laid-out RecyclerView row. Each one
 * idles the main looper where the screen's reaction is posted, so the caller can read the result
 * right after.
 */
package com.talratra.fruit.main.home;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Gestures and reads on the real screens that the job tests of issue 8 share. */
public final class Ui {
    private Ui() {
    }

    /** Drags a finger from y0 to y1 over the view, as a swipe does. */
    public static void drag(View view, int y0, int y1) {
        long t = SystemClock.uptimeMillis();
        // The horizontal centre of the view; only y changes along the drag.
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves, 16 ms apart. From 300 to 20, each step moves 28 px up.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10f, 0));
        }
        // The up event lands exactly on y1 at 200 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y1, 0));
    }

    /**
     * Pulls the list down to refresh it: calls the listener the app set on the layout, as the end
     * of the pull gesture's spinner animation does (that animation only runs when drawn).
     */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            // Reads the private listener field, so this depends on the support library's field
            // name.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // Set first so the layout is refreshing, as after a real pull, and the app's call to
            // stop it shows in isRefreshing.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A renamed field becomes a test failure here.
            throw new AssertionError(e);
        }
        // Runs the work that onRefresh posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at this adapter position as the screen lays it out, scrolled to when not there yet. */
    public static View row(RecyclerView list, int position) {
        // Idles first so any pending layout is done before the holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // Positions off screen have no holder; scrolling there and idling lays the row out.
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }
}
