/*
 * Draws a vertical wheel of strings with the chosen item centred, and its neighbours shrink and
 * fade with distance; the user drags it to change the choice. Touch moves add up in offSet, and
 * each time offSet passes half a row gap, the centre changes: either the selected index steps, or
 * in loop mode the list rotates and the index stays put. offSet then jumps back by one gap. On
 * release, settle() schedules a Timer task that posts to the handler every 10 ms, and the handler
 * eases offSet to zero before notifying the listener. The row gap, text sizes and fade all derive
 * from the measured height.
 */
package com.talratra.fruit.order.view.customdatepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talratra.fruit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {
    /**
     * 滚动监听器
     * 当item滚到中间位置的时候，回调
     */
    private OnSelectListener listener;

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Reports whatever string sits at the selected index; in loop mode the list has already been
     * rotated, so this is the centred item.
     */
    private void notifySelected() {
        if (null != listener)
            listener.onSelect(data.get(selected));
    }


    /**
     * 创建一个计时器，进行滚动操作. It lives while the view is attached to a window, which is when
     * touches can reach settle().
     */
    private Timer timer;

    private ScrollTask task;

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the view;
     * the Timer thread only posts messages here and never changes offSet itself.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            // Each tick moves offSet 10 px toward zero, e.g. 35 → 25 → 15 → 5, and 5 is under
            // SPEED so it snaps to 0. Clearing task makes the listener fire once per settle; ticks
            // still queued after that only redraw.
            if (Math.abs(offSet) < SPEED) {
                offSet = 0;
                if (task != null) {
                    task.cancel();
                    task = null;
                    notifySelected();//选中通知
                }
            } else
                // 这里能够控制速度
                offSet = offSet - offSet / Math.abs(offSet) * SPEED;

            invalidate();
        }

    };

    /**
     * Runs on the Timer's background thread and only posts an empty message, leaving every state
     * change to the handler.
     */
    class ScrollTask extends TimerTask {

        Handler handler;

        public ScrollTask(Handler handler) {

            this.handler = handler;
        }

        @Override
        public void run() {

            handler.sendMessage(handler.obtainMessage());
        }
    }


    /**
     * 从0，依次放Integer数字
     */
    private List<String> data;

    /**
     * 注入数据，传String类型数据
     */
    public void setData(List<String> data) {
        this.data = data;
        // The initial selection sits a quarter of the way into the list, e.g. index 3 of 12 items,
        // and is not rotated to the middle here.
        selected = (data.size() / 4);
        invalidate();//重新调用onDraw方法，重绘
    }

    /**
     * @param selected 选中哪一个
     */
    public void setSelected(int selected) {
        this.selected = selected;
        if (isLoop) {
            // In loop mode the list is rotated until the chosen item sits at index size/2, with
            // neighbours on both sides; e.g. size 12, selected 2: distance is 4, and four
            // tail-to-head moves leave it at index 6.
            int distance = data.size() / 2 - this.selected;
            if (distance < 0)
                for (int i = 0; i < -distance; i++) {
                    moveHeadToTail();
                    this.selected--;
                }
            else if (distance > 0)
                for (int i = 0; i < distance; i++) {
                    moveTailToHead();
                    this.selected++;
                }
        }
        invalidate();
    }

    /**
     * Matches by integer value, so both the items and value must parse as ints. If no entry
     * matches, the selection is left unchanged.
     */
    public void setSelected(String value) {
        int selected = 0;
        for (int i = 0; i < data.size(); i++) {
            // Both sides are parsed on every pass; the first matching index wins and later
            // duplicates are ignored.
            if (Integer.parseInt(data.get(i)) == Integer.parseInt(value)) {
                selected = i;
                setSelected(selected);
                break;
            }
        }
    }


    /**
     * When false, the rotate helpers do nothing, and dragging moves the selected index instead of
     * the list.
     */
    private boolean isLoop = true;//是否循环

    /**
     * Rotates left by one: each item moves up an index and the old head goes to the end, so with
     * the index fixed, the item below the centre comes into it.
     */
    private void moveHeadToTail() {
        if (isLoop) {
            String head = data.get(0);
            data.remove(0);
            data.add(head);
        }
    }

    /**
     * Rotates right by one, bringing the item above the centre into it while the index stays
     * fixed.
     */
    private void moveTailToHead() {
        if (isLoop) {
            String tail = data.get(data.size() - 1);
            data.remove(data.size() - 1);
            data.add(0, tail);
        }
    }

    /**
     * Y of the previous touch event; each MOVE adds the difference from it to offSet.
     */
    private float lastY;

    /**
     * Index into data of the centred item; in loop mode it stays fixed while the list rotates
     * around it.
     */
    private int selected;

    private Context context;

    /**
     * 选中项的画笔
     */
    private Paint paint;

    /**
     * 向两边发散的画笔
     */
    private Paint paint2;

    /**
     * viewWidth，View宽度
     * viewHeight：View高度
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * 定义单位文本框最高和最低
     */
    private float maxItemHeight = 80;
    /**
     * These defaults hold only until onMeasure replaces both from the view height.
     */
    private float minItemHeight = 40;

    /**
     * 定义画笔最大透明度和最小透明度
     */
    private float maxAlpha = 255;//显示最大透明度
    private float minAlpha = 120;//显示最小透明度

    private boolean isInit;

    public DatePickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
    }

    /**
     * 回弹时每次移动的距离
     */
    private static final int SPEED = 10;

    //滚动偏移的距离
    private float offSet;

    /**
     * 初始化画笔
     */
    private void initView() {
        data = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);//设置画笔的样式：空心或实心
        paint.setTextAlign(Paint.Align.CENTER);//设置文本为居中对齐
        paint.setColor(ContextCompat.getColor(context, R.color.color_333333));

        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setTextAlign(Paint.Align.CENTER);
        paint2.setColor(ContextCompat.getColor(context, R.color.color_333333));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh Timer on each attach, since a cancelled java.util.Timer cannot schedule new
        // tasks.
        timer = new Timer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the timer's thread, and with it any settle still running, when the dialog closes.
        timer.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * onDraw skips drawing until a measure pass has set the sizes.
     */
    private boolean measured = false;

    //根据View的高度计算文字的最大和最小高度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Example: height 700 gives a maximum text size of 100 px and a minimum of about 45.5 px;
        // the row gap used elsewhere is min × 2.8, about 127.3 px.
        maxItemHeight = viewHeight / 7.0f;
        minItemHeight = maxItemHeight / 2.2f;
        measured = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawItems(canvas);
        }
    }

    /**
     * 绘制Item条目文字
     */
    private void drawItems(Canvas canvas) {
        // The centre item's scale falls from 1 at offSet 0 to 0 once offSet reaches a quarter of
        // the height; text size and alpha are interpolated linearly between min and max by it.
        float scale = computeScale(viewHeight / 4.0f, offSet);
        float size = (maxItemHeight - minItemHeight) * scale + minItemHeight;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + offSet);

        // 计算baseline,使文字垂直居中显示
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // top is negative, so subtracting the mean of top and bottom puts the middle of the glyph
        // box on y instead of the baseline.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText(data.get(selected), x, baseline, paint);

        // 绘制上方data
        for (int i = 1; (selected - i) >= 0; i++) {
            drawOtherText(canvas, i, -1);
        }
        // 绘制下方data
        for (int i = 1; (selected + i) < data.size(); i++) {
            drawOtherText(canvas, i, 1);
        }
    }

    /**
     * @param position 距离选中项的位置，数值->表示第几个
     * @param type     方向，1表示下方，-1表示上方
     */
    private void drawOtherText(Canvas canvas, int position, int type) {
        // d is this item's distance from the centre line. Items above (type -1) move closer as
        // offSet grows. Example with height 700, gap 127.3 and offSet 0: position 1 gives scale
        // ≈0.47 and size ≈71; position 2 gives d 254.6, over 175, so scale 0, minimum size and
        // alpha 120.
        float d = minItemHeight * 2.8f * position + type * offSet;
        float scale = computeScale(viewHeight / 4.0f, d);
        float size = (maxItemHeight - minItemHeight) * scale + minItemHeight;

        paint2.setTextSize(size);
        paint2.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (viewHeight / 2.0 + type * d);
        float x = (float) (viewWidth / 2.0);

        // 计算baseline,使文字垂直居中显示
        Paint.FontMetricsInt fmi = paint2.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(data.get(selected + type * position), x, baseline, paint2);
    }

    /**
     * 计算缩放系数
     */
    private float computeScale(float v, float offSet) {
        // A parabola: 1 at offset 0, falling to 0 at |offSet| = v, and held at 0 beyond that.
        float result = (float) (1 - Math.pow(offSet / v, 2));
        return result < 0 ? 0 : result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                doDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // A positive offSet means the content is dragged downward.
                offSet += event.getY() - lastY;//累加本次与上次触摸坐标的差，作为上下滑动的偏移量
                // After a step, offSet loses one full gap so the picture stays continuous: e.g.
                // gap 127.3 and offSet 70 become -57.3, and the new centre item is drawn 57.3 px
                // above centre, exactly where it was as the item above.
                if (offSet > minItemHeight * 2.8f / 2) {//滑动大于一个item的一半，向下滑
                    // At the first item without looping the selection holds while offSet keeps
                    // growing; settle later slides it back.
                    if (!isLoop && selected == 0) {//不能循环，且第一个
                        lastY = event.getY();
                        invalidate();
                        return true;
                    }

                    if (!isLoop)
                        selected--;

                    moveTailToHead();
                    offSet = offSet - minItemHeight * 2.8f;
                } else if (offSet < -minItemHeight * 2.8f / 2) {//滑动大于一个item的一半，向上滑
                    // This end check applies in loop mode too, against the fixed centred index.
                    if (selected == data.size() - 1) {//最后一个了
                        lastY = event.getY();
                        invalidate();
                        return true;
                    }

                    if (!isLoop)
                        selected++;

                    moveHeadToTail();
                    offSet = offSet + minItemHeight * 2.8f;
                }
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        // Returning true claims the gesture, so the following MOVE and UP events arrive here.
        return true;
    }

    private void doDown(MotionEvent event) {
        // A touch during a settle stops it at the current offSet, so the drag picks up where the
        // wheel is, and the interrupted settle reports no selection.
        if (task != null) {
            task.cancel();
            task = null;
        }
        // Resetting lastY makes the first MOVE delta count from the press point.
        lastY = event.getY();
    }

    /**
     * 落位,这里是抬起手指之后，如何调整回去，也需要handler进行传递
     */
    private void settle() {
        //没有偏移时直接归零
        if (Math.abs(offSet) < 0.0001) {
            // When nothing needs to move no task starts, so the listener is not called.
            offSet = 0;
            return;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        // The first tick runs at once and repeats every 10 ms until the handler cancels the task.
        task = new ScrollTask(handler);
        timer.schedule(task, 0, 10);
    }


    private boolean canScroll = true;

    /**
     * 是否允许滚动
     * @param canScroll true=允许，false=不允许
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }


    // 点击，触摸事件的下传
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When disabled this returns false without reaching onTouchEvent, so the view takes no
        // part in the gesture.
        if (canScroll) {//如果允许滚动，才交给onTouchEvent

            return super.dispatchTouchEvent(ev);//事件继续下传
        }
        return false;
    }

    public void setIsLoop(boolean isLoop) {
        // Changing the mode does not reorder the list; only later drags and setSelected(int) calls
        // follow it.
        this.isLoop = isLoop;
    }

    public interface OnSelectListener {
        /**
         * Receives the centred string when a settle finishes.
         */
        void onSelect(String text);
    }

}
