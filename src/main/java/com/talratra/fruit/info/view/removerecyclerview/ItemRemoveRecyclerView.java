/*
 * Lets each row slide left to uncover a delete view, and reports taps on rows and on that view to
 * an ItemListener. onTouchEvent follows one touched row at a time in currentItemView. It scrolls
 * that row's content with the finger, clamped between 0 and the delete view's width. On release it
 * starts a 200 ms settle that computeScroll applies frame by frame. menuState carries the last
 * release's choice across gestures: computeScroll turns an opening settle into
 * STATE_CLOSE_BY_RIGHT when it ends, and the next down slides the row back. The touched row's
 * holder must be an ItemRemoveViewHolder, or the cast in onTouchEvent throws.
 */
package com.talratra.fruit.info.view.removerecyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.talratra.fruit.R;

import unnamed.ItemListener;

/**
 * 支持左滑移除item的RecyclerView
 */
public class ItemRemoveRecyclerView extends RecyclerView {
    private final String tag = "ItemRemoveRecyclerView";

    /**
     * Values for menuState. A release sets STATE_LEFT_OPEN or STATE_RIGHT_OPEN while its settle
     * runs, and computeScroll turns them into STATE_CLOSE and STATE_CLOSE_BY_RIGHT when it
     * finishes.
     */
    private static final int STATE_CLOSE = 0;
    private static final int STATE_LEFT_OPEN = 1;
    private static final int STATE_RIGHT_OPEN = 2;
    private static final int STATE_CLOSE_BY_RIGHT = 3;

    private Scroller scroller;
    private VelocityTracker velocityTracker;

    /**
     * Coordinates of the previous processed event, used by the move case to get the per-event
     * finger delta.
     */
    private int lastX;
    private int lastY;
    /**
     * Width in pixels of the current row's item_delete view. It is read again on every event and
     * is the largest scroll offset a row may reach.
     */
    private int deleteWidth;

    private int menuState;
    /**
     * Adapter position of the row in currentItemView, captured when that row is first taken, and
     * passed to both listener callbacks.
     */
    private int position;
    private ItemListener itemListener;
    private Context context;

    /**
     * True from the first event a row accepts until release or an early return in the down case.
     * While it is true, later events stay with currentItemView even when the finger is over
     * another row.
     */
    private boolean isTouching;
    /**
     * Set when a release starts a settle, so that computeScroll updates menuState exactly once,
     * when the Scroller finishes.
     */
    private boolean isAnimating;
    /**
     * Set by any mostly horizontal move. A release with it unset counts as a tap on the row.
     */
    private boolean hasMoved;
    private boolean isScrolling;

    private View deleteButton;
    private View currentItemView;

    public ItemRemoveRecyclerView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * One linear Scroller drives every settle animation. One VelocityTracker is shared by all
     * gestures, recycled on detach and obtained again on the next attach.
     */
    public ItemRemoveRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        scroller = new Scroller(context, new LinearInterpolator());
        velocityTracker = VelocityTracker.obtain();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the tracker before any early return, so the release velocity covers
        // the whole gesture.
        velocityTracker.addMovement(event);
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Events not over any row are dropped, and returning false ends delivery of that gesture
        // to this view.
        View childView = findChildViewUnder(x, y);
        if (childView == null) {
            return false;
        }
        ItemRemoveViewHolder viewHolder = (ItemRemoveViewHolder) getChildViewHolder(childView);
        // When another row is still slid open, a down on a different row snaps it shut and is
        // consumed. The next event of that gesture finds currentItemView null and adopts the row
        // under the finger.
        if (!isTouching || currentItemView == null) {
            isTouching = true;
            if (currentItemView != null && currentItemView != viewHolder.contentView) {
                currentItemView.scrollTo(0, 0);
                menuState = STATE_CLOSE;
                currentItemView = null;
                return true;
            } else {
                currentItemView = viewHolder.contentView;
                position = viewHolder.getAdapterPosition();
            }
        }
        // The delete view and its width are looked up on every event, and each event installs a
        // new touch listener in place of the old one. A down on that view reports position through
        // onPositionSelected and shuts the row at once, without animation.
        deleteButton = currentItemView.findViewById(R.id.item_delete);
        deleteWidth = deleteButton.getWidth();
        deleteButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    itemListener.onPositionSelected(position);
                    currentItemView.scrollTo(0, 0);
                    menuState = STATE_CLOSE;
                }
                return true;
            }
        });
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e(tag, "ACTION_DOWN position" + position);
                // On down, STATE_CLOSE lets the gesture continue. STATE_CLOSE_BY_RIGHT, a row left
                // fully open, animates back by deleteWidth. Any other state exists only while a
                // settle is still running, and it drops the gesture.
                if (menuState == STATE_CLOSE) {
                } else if (menuState == STATE_CLOSE_BY_RIGHT) {
                    scroller.startScroll(currentItemView.getScrollX(), 0, -deleteWidth, 0, 200);
                    invalidate();
                    menuState = STATE_CLOSE;
                    // Returning false gets no more events of this gesture, so no up ends it.
                    isTouching = false;
                    return false;
                } else {
                    isTouching = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e(tag, "ACTION_MOVE position" + viewHolder.getAdapterPosition() + " mPosition" + position);
                // dx is positive when the finger moves left. Example: with deleteWidth 200 and
                // scrollX 150, a move of 80 px left gives distance 230, so the row is pinned at
                // 200. The clamped cases return before lastX is updated, so the next delta is
                // measured from the last unclamped event. Mostly vertical moves leave the row
                // alone.
                int dx = lastX - x;
                int dy = lastY - y;
                int currentScrollX = currentItemView.getScrollX();
                if (Math.abs(dx) > Math.abs(dy)) {
                    hasMoved = true;
                    int distance = currentScrollX + dx;
                    if (distance <= 0) {
                        currentItemView.scrollTo(0, 0);
                        return true;
                    } else if (distance >= deleteWidth) {
                        currentItemView.scrollTo(deleteWidth, 0);
                        return true;
                    } else {
                        currentItemView.scrollBy(dx, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e(tag, "ACTION_UP position" + viewHolder.getAdapterPosition() + " mPosition" + position);
                // A release with no horizontal move, while the list itself is not being dragged,
                // is a click on the row.
                if (!hasMoved && !isScrolling && itemListener != null) {
                    itemListener.onItemClick(currentItemView, position);
                }
                hasMoved = false;
                // Velocity is in pixels per second. A release faster than 100 px/s and more
                // horizontal than vertical picks a side by direction: leftward opens fully,
                // rightward closes. Otherwise the row goes to the nearer end, with exactly half
                // counting as open. Example: deleteWidth 200, scrollX 120, slow release: 120 >=
                // 100, so settleDx is 80 and the row ends at 200.
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                int settleDx;
                int currScrollX = currentItemView.getScrollX();
                if (Math.abs(xVelocity) > 100 && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    if (xVelocity <= -100) {
                        settleDx = deleteWidth - currScrollX;
                        menuState = STATE_RIGHT_OPEN;
                    } else if (xVelocity > 100) {
                        settleDx = -currScrollX;
                        menuState = STATE_LEFT_OPEN;
                    } else {
                        settleDx = 0;
                    }
                } else if (currScrollX >= deleteWidth / 2) {
                    settleDx = deleteWidth - currScrollX;
                    menuState = STATE_RIGHT_OPEN;
                } else if (currScrollX >= deleteWidth / 2) {
                    settleDx = 0;
                } else {
                    settleDx = -currScrollX;
                    menuState = STATE_LEFT_OPEN;
                }
                // The settle starts from the current offset. Clearing the tracker keeps this
                // gesture's motion out of the next one's velocity.
                scroller.startScroll(currScrollX, 0, settleDx, 0, 200);
                isAnimating = true;
                invalidate();
                velocityTracker.clear();
                isTouching = false;
        }
        // Events that pass through the switch, release included, also reach RecyclerView, so
        // vertical list scrolling still works.
        lastX = x;
        lastY = y;
        return super.onTouchEvent(event);
    }

    /**
     * Called while drawing. As long as the Scroller runs, it moves currentItemView to the
     * interpolated offset and requests another frame. The first call after it ends turns the
     * transient state into its resting one.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (currentItemView != null) {
                currentItemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            }
            invalidate();
        } else if (isAnimating) {
            isAnimating = false;
            if (menuState == STATE_LEFT_OPEN) {
                menuState = STATE_CLOSE;
            }
            if (menuState == STATE_RIGHT_OPEN) {
                menuState = STATE_CLOSE_BY_RIGHT;
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A list attached again after a detach needs a new tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Returns the tracker to the system pool. The null left here is what onAttachedToWindow checks
     * for.
     */
    @Override
    public void onDetachedFromWindow() {
        velocityTracker.recycle();
        velocityTracker = null;
        super.onDetachedFromWindow();

    }


    /**
     * True only while the user drags the list itself, which suppresses the row click on release.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        isScrolling = (state == SCROLL_STATE_DRAGGING);
    }

    /**
     * Receives row clicks and delete presses. Set it before the list takes touches, since the
     * delete handler calls it unconditionally.
     */
    public void setOnItemClickListener(ItemListener listener) {
        itemListener = listener;
    }


}
