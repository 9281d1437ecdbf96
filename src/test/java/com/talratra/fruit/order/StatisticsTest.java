/*
 * Checks the order statistics screen for a user with a known set of orders, and how choosing a
 * date range in the picker changes its totals. It also checks navigation to and from the page that
 * explains the statistics. open builds the orders on the backend and then opens the screen. totals
 * waits for the order count before comparing the amounts. yearBack drags one picker wheel, and
 * timers counts java.util.Timer threads so the test can show that closed pickers leave none
 * running.
 */
package com.talratra.fruit.order;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.order.acitivity.OrderStatisticDescActivity;
import com.talratra.fruit.order.acitivity.OrderStatisticsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.talratra.fruit.order.Presales.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs J133-J136: order statistics (OrderStatisticsActivity) and its explanation page. */
public class StatisticsTest extends AppTest {
    /**
     * The screen under test, set by open or directly in a test.
     */
    private OrderStatisticsActivity stats;

    /** A new user with a paid order of two (75.80), a presale paid in full (140.00) and then refunded, and an unpaid deposit. */
    private void open() {
        Activity main = login(newPhone());
        // This is a regular order of two pieces of spec 101, sent to a freshly saved address and
        // then paid.
        String orderId = call("v1/createOrder", "standarId", "101", "num", "2", "addressId",
                call("v1/saveAddress", "name", "李四", "phone", "13800000001", "address", "北京市,北京市,朝阳区", "detailStr", "1号")
                        .getAsJsonObject().get("addressId").getAsString()).getAsJsonObject().get("orderId").getAsString();
        pay("orderInfoId", orderId);
        // A presale paid in full is the ¥20.00 deposit plus the ¥120.00 balance, ¥140.00 in all.
        String refunded = item(presale(OPEN, 3)).get("orderDetailId").getAsString();
        call("v1/applyRefundApp", "orderDetailId", refunded);
        // The backend's test hook settles the refund request just made.
        call("test/refund", "orderDetailId", refunded, "agree", "1");
        // Only the deposit is paid on this presale.
        presale(SOON, 2);
        click(main, R.id.ll_order_statistics);
        stats = next(main, OrderStatisticsActivity.class);
    }

    private void totals(String count, String money, String returned) {
        // The screen loads its data asynchronously, so the test waits on the count line and reads
        // the amount lines once that has arrived.
        waitFor("the totals", 150, () -> text(stats, R.id.tv_num).equals("订单数量：" + count));
        assertEquals("交易金额：¥" + money, text(stats, R.id.tv_sum));
        assertEquals("退款金额：¥" + returned, text(stats, R.id.tv_return_money));
    }

    @Test
    public void showsThisMonthsTotalsByDefault() {
        open();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // The default range runs from the first of this month to today, with the two dates joined
        // by "-".
        assertEquals(new SimpleDateFormat("yyyy-MM-01").format(new Date()) + "-" + day.format(new Date()), text(stats, R.id.tv_time));
        // 215.80 is 75.80 plus 140.00, from the two fully paid orders. The deposit-only presale
        // adds to neither the count nor the amount.
        totals("2", "215.80", "128.00");
        assertEquals(2, rows(stats, R.id.rl_content).size());
    }

    /** Drags a year wheel of the open date picker one year back. */
    private static void yearBack(Dialog picker, int row) {
        // The wheel is the first child of the row that holds it.
        View wheel = ((ViewGroup) picker.findViewById(row)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Dragging the finger 80 px down, from y 100 to y 180, turns the wheel back by one year.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 180, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 180, 0));
        long end = System.currentTimeMillis() + 300;
        // The wait runs 300 ms of wall-clock time while the test keeps the app idling, so the
        // wheel can settle on its new value.
        waitFor("the wheel", 150, () -> System.currentTimeMillis() > end);
    }

    /** The live threads of java.util.Timer, which the picker's wheels settle with. */
    private static long timers() {
        // Counting goes by the "Timer-" prefix, which is the default name java.util.Timer gives
        // its threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void showsTheTotalsOfARangeChosenInTheDatePicker() {
        open();
        totals("2", "215.80", "128.00");
        // The baseline is taken before any picker is opened.
        long timers = timers();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(c.getTime());
        // Same day, one year back.
        c.add(Calendar.YEAR, -1);
        String yearAgo = day.format(c.getTime());

        // The end put before the start: the picker swaps them.
        click(stats, R.id.iv_date);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Only the end moves back a year, so the end falls before the start, and the confirmed
        // range is expected to read yearAgo to today.
        yearBack(picker, R.id.ll_date_end);
        tap(picker.findViewById(R.id.tv_date_confirm));
        waitFor("the range", 150, () -> text(stats, R.id.tv_time).equals(yearAgo + "-" + today));
        // The wider range still holds today's orders, so the totals do not change.
        totals("2", "215.80", "128.00");

        click(stats, R.id.iv_date);
        picker = ShadowDialog.getLatestDialog();
        yearBack(picker, R.id.ll_date_start);
        yearBack(picker, R.id.ll_date_end);
        tap(picker.findViewById(R.id.tv_date_confirm));
        totals("0", "0.00", "0.00");
        // The range is the single day one year ago, which holds no orders, so every total is zero
        // and the no-data view shows.
        assertEquals(yearAgo + "-" + yearAgo, text(stats, R.id.tv_time));
        assertEquals(View.VISIBLE, stats.findViewById(R.id.ll_no_data).getVisibility());
        // The closed pickers leave no timer thread behind.
        waitFor("the wheels' timers to end", 50, () -> timers() == timers);
    }

    @Test
    public void explainsTheStatisticsOnAPageOfItsOwn() {
        // This user has no orders, because the test checks only navigation.
        Activity main = login(newPhone());
        click(main, R.id.ll_order_statistics);
        stats = next(main, OrderStatisticsActivity.class);
        click(stats, R.id.tv_right);
        OrderStatisticDescActivity desc = next(stats, OrderStatisticDescActivity.class);
        assertEquals("订单统计说明", text(desc, R.id.tv_title));
        // The left icon finishes each page, the explanation page first and then the statistics
        // page.
        click(desc, R.id.iv_left);
        assertTrue(desc.isFinishing());
        click(stats, R.id.iv_left);
        assertTrue(stats.isFinishing());
    }
}
