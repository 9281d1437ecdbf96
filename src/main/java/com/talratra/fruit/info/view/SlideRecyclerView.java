/*
 * A RecyclerView whose rows can be dragged left to reveal a menu held as the row's second child.
 * onInterceptTouchEvent records where a gesture starts and finds the touched row and its menu
 * width. It takes over the gesture once the motion turns horizontal. onTouchEvent then scrolls
 * that row and, on release, starts a Scroller that computeScroll drives to fully open or fully
 * closed. Touching another row, or any touch handled as a normal list gesture, snaps the open row
 * shut. The layout manager must be a LinearLayoutManager.
 */
package com.talratra.fruit.info.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SlideRecyclerView extends RecyclerView {

    private float lastX,downX,downY;

    /**
     * menuWidth is -1 when the touched row has no two-child menu layout, which turns off dragging
     * and settling for it.
     */
    private int menuWidth,touchSlop;

    private ViewGroup slidingItem;

    private Scroller scroller;

    /**
     * Adapter position of the row under the current gesture, reset to NO_POSITION after each
     * release.
     */
    private int touchedPosition;

    private boolean isSliding;

    private VelocityTracker velocityTracker;

    private Rect childRect;

    public SlideRecyclerView(Context context) {
        this(context,null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        scroller = new Scroller(context);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        addVelocityMovement(e);

        switch (e.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(!scroller.isFinished()){
                    // A new touch stops a running settle animation where it is, so the row can be
                    // grabbed mid-motion.
                    scroller.abortAnimation();
                }
                lastX = x;
                downX = x;
                downY = y;

                touchedPosition = findChildPosition(x,y);
                if(touchedPosition != NO_POSITION){
                    ViewGroup oldSlidingItem = slidingItem;
                    // Subtracting the first visible position turns the adapter position back into
                    // a child index. For example, position 7 with 5 first visible gives child 2.
                    slidingItem = (ViewGroup) getChildAt(touchedPosition - ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition());
                    if(oldSlidingItem != null && slidingItem != oldSlidingItem){
                        if(oldSlidingItem.getScrollX() != 0){
                            oldSlidingItem.scrollTo(0,0);
                        }
                    }
                    // The second child of an item is its hidden menu
                    if(slidingItem.getChildCount() == 2){
                        menuWidth = slidingItem.getChildAt(1).getWidth();
                    }else{
                        menuWidth = -1;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A fast horizontal fling or a horizontal drag past the touch slop starts sliding
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                // Both tests require the horizontal part to dominate, so a mostly vertical move is
                // left to normal scrolling.
                if(Math.abs(xVelocity) > 600 && Math.abs(xVelocity) > Math.abs(yVelocity)){
                    isSliding = true;
                    return true;
                }
                if(Math.abs(x-downX) >= touchSlop && Math.abs(x-downX)>Math.abs(y-downY)){
                    isSliding = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                releaseVelocityTracker();
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if(isSliding && touchedPosition != RecyclerView.NO_POSITION){
            float xPos = e.getX();
            addVelocityMovement(e);
            switch (e.getAction()){
                case MotionEvent.ACTION_MOVE:
                    if(menuWidth != -1){
                        float delX = lastX - xPos;
                        // Moves only while the scroll stays in (0, menuWidth]. With menuWidth 200
                        // and scrollX 190, a 20 px left move is refused rather than clamped, and a
                        // rightward move from 0 is ignored.
                        if(slidingItem.getScrollX()+delX <= menuWidth && slidingItem.getScrollX()+delX > 0){
                            slidingItem.scrollBy((int)(delX),0);
                        }

                        lastX = xPos;
                    }
                    break;
                // A cancelled slide (a parent took the gesture) settles and resets as a release.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if(menuWidth != -1){
                        int curScrollX = slidingItem.getScrollX();
                        velocityTracker.computeCurrentVelocity(1000);
                        // A leftward fling (negative velocity) opens the menu and a rightward one
                        // closes it. The duration in ms equals the remaining distance in px.
                        if(velocityTracker.getXVelocity() < -600){
                            scroller.startScroll(curScrollX,0,menuWidth-curScrollX,0, Math.abs(menuWidth-curScrollX));
                        }else if(velocityTracker.getXVelocity() >= 600){
                            scroller.startScroll(curScrollX,0,-curScrollX,0, Math.abs(curScrollX));
                        }else{
                            // A slow release snaps to the nearer end. With menuWidth 200, scrollX
                            // 120 opens over 80 ms, while scrollX 60 closes over 60 ms.
                            if(curScrollX >= menuWidth / 2){
                                scroller.startScroll(curScrollX,0,menuWidth-curScrollX,0, Math.abs(menuWidth-curScrollX));
                            }else{
                                scroller.startScroll(curScrollX,0,-curScrollX,0, Math.abs(curScrollX));
                            }
                        }
                        invalidate();
                    }
                    // Gesture state resets on every release, whether or not the row had a menu.
                    menuWidth = -1;
                    isSliding = false;
                    touchedPosition = NO_POSITION;
                    releaseVelocityTracker();
                    break;
            }
            return true;
        }
        // A touch handled as an ordinary list gesture closes any open row first.
        closeOpenedItem();
        releaseVelocityTracker();
        return super.onTouchEvent(e);
    }

    private void releaseVelocityTracker(){
        if(velocityTracker != null){
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void addVelocityMovement(MotionEvent event){
        if(velocityTracker == null){
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Hit-tests the visible children from last to first and returns the first visible position
     * plus the matching index, or NO_POSITION on a miss. The Rect is reused across calls.
     */
    public int findChildPosition(int x, int y) {
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int firstPos = manager.findFirstVisibleItemPosition();
        View child;
        Rect frame = childRect;
        if (frame == null) {
            childRect = new Rect();
            frame = childRect;
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstPos + i;
                }
            }
        }
        return NO_POSITION;
    }

    @Override
    public void computeScroll() {
        if(scroller.computeScrollOffset()){
            // Applies the scroller's current offset to the row and redraws again until the
            // animation ends.
            slidingItem.scrollTo(scroller.getCurrX(),scroller.getCurrY());
            invalidate();
        }
    }

    public void closeOpenedItem() {
        if(slidingItem != null && slidingItem.getScrollX() != 0){
            slidingItem.scrollTo(0,0);
        }
    }
}
