package com.talratra.fruit.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

/**
 * Flow layout: children run left to right and wrap to a new row. Positions are computed in
 * onMeasure, stored per child, and applied in onLayout.
 */
public class MyLinearLayout extends LinearLayout {
    class ChildBounds {
        int left, top, right, bottom;

        private ChildBounds() {}
    }

    int contentHeight;
    int rowTop;
    int childLeft, childRight;
    Hashtable childBounds = new Hashtable();

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, int i, int j) {
        super(context);
    }

    // Places the children left to right and wraps to a new row when the width is used up.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int i, rowStart = 0;
        int count = getChildCount();
        int lastTop = 0;
        // Height of the tallest child in the current row.
        int rowHeight = 0;
        childLeft = 0;
        childRight = 0;
        rowTop = 5;
        contentHeight = 0;
        for (i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Spec 0 is UNSPECIFIED with size 0, so each child reports its natural size and
            // ignores the parent width and its layout params.
            child.measure(0, 0);
            int childHeight = child.getMeasuredHeight();
            ChildBounds childBound = new ChildBounds();
            // i - rowStart is the number of children already in this row.
            childLeft = computeLeft(i - rowStart, i);
            childRight = childLeft + child.getMeasuredWidth();
            // The right edge counts the left padding and the 5px gaps. On a wrap the child starts
            // a new row at the left padding, and later computeLeft calls count from it.
            if (childRight >= parentWidth) {
                childLeft = getPaddingLeft();
                childRight = childLeft + child.getMeasuredWidth();
                // Example: previous top 5 and a tallest child of 40 in that row give a new row top
                // of 50.
                rowTop = lastTop + rowHeight + 5;
                rowHeight = 0;
                rowStart = i;
            }
            rowHeight = Math.max(rowHeight, childHeight);
            // With no children this stays 0, so the layout measures 0 tall.
            contentHeight = rowTop + rowHeight;
            lastTop = rowTop;
            childBound.left = childLeft;
            childBound.top = rowTop;
            childBound.right = childRight;
            childBound.bottom = rowTop + childHeight;
            childBounds.put(child, childBound);
        }

        setMeasuredDimension(parentWidth, contentHeight);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            ChildBounds childbound = (ChildBounds) childBounds.get(v);
            // Children with no stored bounds are left unplaced.
            if(childbound != null)
            	v.layout(childbound.left, childbound.top, childbound.right, childbound.bottom);
        }
    }

    // Left offset of a child: the widths of the children before it in its row, 5px apart.
    public int computeLeft(int childrenBefore, int index) {
        if (childrenBefore > 0) {
            // Example: padding 0 and widths 100 and 80 before it give 0 + 100 + 5 + 80 + 5 = 190.
            return computeLeft(childrenBefore - 1, index - 1) + getChildAt(index - 1).getMeasuredWidth() + 5;
        }
        return getPaddingLeft();
    }

}
