package com.talratra.fruit.order;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.talratra.fruit.R;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.order.acitivity.MyOrderActivity;
import com.talratra.fruit.order.fragment.MyOrderFragment;

import org.junit.Test;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyOrderListTest extends OrderTestBase {

    /** J85: each tab lists its own orders, ten a page, more on a drag at the bottom; refresh and retry. */
    @Test
    public void ordersByStatusTabPagedWithRefreshAndRetry() throws Exception {
        MainActivity main = login(newPhone());
        String addr = address();
        for (int i = 0; i < 11; i++) order(addr, "801", 1);
        String paid = order(addr, "1001", 1);
        pay(paid);
        String sent = order(addr, "101", 2);
        pay(sent);
        ship(sent);
        MyOrderActivity orders = openOrders(main);

        MyOrderFragment all = tab(orders, 0, 10);
        assertEquals("待收货", text(last(row(all, 0)), R.id.tv_status));
        assertEquals("待发货", text(last(row(all, 1)), R.id.tv_status));
        assertEquals("待支付", text(last(row(all, 2)), R.id.tv_status));
        dragAtBottom(list(all));
        shows(all, 13);

        assertEquals("待支付", text(last(row(tab(orders, 1, 10), 9)), R.id.tv_status));
        MyOrderFragment toShip = tab(orders, 2, 1);
        assertEquals("规格：1kg装", text(row(toShip, 0).getChildAt(0), R.id.tv_specification));
        MyOrderFragment toReceive = tab(orders, 3, 1);
        assertEquals("×2", text(row(toReceive, 0).getChildAt(0), R.id.tv_num));
        MyOrderFragment done = tab(orders, 4, 0);
        assertEquals(View.VISIBLE, done.getView().findViewById(R.id.ll_no_data).getVisibility());

        // Received meanwhile: a pull to refresh shows it under "done" and no more under "to receive".
        api("v1/confirmReceiveProduct", "orderDetailId", itemId(sent, 0));
        done.onRefresh();
        shows(done, 1);
        assertEquals("已完成", text(last(row(done, 0)), R.id.tv_status));
        assertEquals(View.GONE, done.getView().findViewById(R.id.ll_no_data).getVisibility());
        MyOrderFragment emptied = tab(orders, 3, 1);
        emptied.onRefresh();
        shows(emptied, 0);

        // Offline: the empty list shows the error view; back online, "retry" loads again.
        String port = System.getProperty("fruit.api.port");
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("fruit.api.port", String.valueOf(s.getLocalPort()));
        }
        try {
            emptied.onRefresh();
            await("the error view", () -> emptied.getView().findViewById(R.id.view_net_error).getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("fruit.api.port", port);
        }
        assertTrue(toast() != null && !toast().isEmpty());
        assertFalse(((SwipeRefreshLayout) emptied.getView().findViewById(R.id.swiperereshlayout)).isRefreshing());
        tap(emptied.getView(), R.id.btn_refresh);
        await("the error view gone", () -> emptied.getView().findViewById(R.id.view_net_error).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, emptied.getView().findViewById(R.id.ll_no_data).getVisibility());
    }

    /** A finger drag upwards on a list scrolled to its end. */
    static void dragAtBottom(RecyclerView rv) {
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), h = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        rv.measure(w, h);
        rv.layout(0, 0, 1080, 600);
        rv.scrollBy(0, 1000000);
        rv.measure(w, h);
        rv.layout(0, 0, 1080, 600);
        long t = SystemClock.uptimeMillis();
        rv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        rv.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 300, 0));
        rv.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500, 300, 0));
    }
}
