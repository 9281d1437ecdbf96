/*
 * Lays child views out left to right and starts a new row when the next child, margins included,
 * would not fit inside the horizontal padding. onMeasure runs this wrapping once to size the group
 * from its widest row and the sum of its row heights. onLayout repeats the same split on the final
 * width, stores the result in rows and rowHeights, then places each child. Both passes cast child
 * params to MarginLayoutParams, which generateLayoutParams supplies for children inflated from
 * XML.
 */
package com.talratra.fruit.search.view.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @title流布局，用于热门搜索和历史搜索项的展示
 */
public class FlowLayout extends ViewGroup {//继承viewGroup

    // 布局中每一行的每一个view
    private List<List<View>> rows = new ArrayList<>();
    // 布局中每一行的view的高度
    private List<Integer> rowHeights = new ArrayList<>();

    /**
     * 代码用来new一个view的时候
     *
     * @param context
     */
    public FlowLayout(Context context) {
        super(context);
    }

    /**
     * 在xml文件中使用该layout时
     *
     * @param context
     * @param attrs
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 当使用到自定义属性时
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //测量view大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获得它的父容器为它设置的测量模式和大小
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        //获取子view的个数
        int childCount = getChildCount();
        // lineWidth and lineHeight track the row being filled, while width and height collect the
        // widest finished row and the total of the finished rows' heights.
        int lineWidth = 0;
        int lineHeight = 0;

        //经过循环的到width和heigth
        int width = 0;
        int height = 0;

        //循环子view
        for (int i = 0; i < childCount; i++) {
            //测量childView的大小
            View child = getChildAt(i);
            // The child must be measured before its measured size is read, and the margins are
            // added so that the wrap test covers the child's full footprint.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            //拿到布局参数
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            //换行考虑
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {//换行
                // Example: with 300 px of free width and children 120, 150 and 100 wide, 120 and
                // 150 share a row (270). Then 270 + 100 exceeds 300, so width becomes 270 and that
                // row's height is added to height. A first child that is wider than the space also
                // lands here with lineWidth 0, which adds nothing, so it ends up alone on its row.
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {//不换行
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            //最后一个特别考虑
            if (i == childCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }

        //设置自己的宽高
        setMeasuredDimension(
                //如果测量模式是精确模式具体的值即为设置到父容器的宽高
                //否则只计算内容占用的宽高
                (modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight()),
                (modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom())
        );
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row lists are fields that are reused, so they are emptied before each pass;
        // otherwise rows from earlier passes would be placed again.
        rows.clear();
        rowHeights.clear();
        //当前viewGroup宽度
        int width = getWidth();
        int lineWidth = 0;

        //记录当前行的view
        List<View> lineViews = new ArrayList<>();
        int childCount = getChildCount();
        //当前行最大高度
        int lineHeight = 0;
        for (int i = 0; i < childCount; i++) {//分行处理
            //获取孩子节点和布局参数
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //获取孩子节点测量大小
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //需要换行的情况
            if (lineWidth + childWidth + lp.leftMargin + lp.rightMargin >
                    width - getPaddingLeft() - getPaddingRight()) {
                //记录lineHeight
                rowHeights.add(lineHeight);
                //记录当前行的view
                rows.add(lineViews);
                //重置行高
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                //重置行的宽度
                lineWidth = 0;
                lineViews = new ArrayList<>();
            }
            //设置宽
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            //设置高
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        //处理最后一行
        rowHeights.add(lineHeight);
        rows.add(lineViews);

        //设置子view的位置
        int left = getPaddingLeft();
        int top = getPaddingTop();


        int lineNum = rows.size();
        for (int i = 0; i < lineNum; i++) {
            //每一行所以的view
            lineViews = rows.get(i);
            lineHeight = rowHeights.get(i);

            for (int j = 0; j < lineViews.size(); j++) {

                View child = lineViews.get(j);
                //判断child是否已经消失
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                //调用childView 的layout确定它的位置
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                // Each child sits at the running left offset plus its left margin; the offset then
                // advances by the child's width and both margins.
                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }

            // After each row, left returns to the padding edge and top moves down by that row's
            // tallest child, margins included.
            left = getPaddingLeft();
            top += lineHeight;
        }

    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning MarginLayoutParams lets XML margin attributes be read, and it keeps the casts
        // in onMeasure and onLayout from failing for inflated children.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
