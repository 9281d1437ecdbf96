/*
 * Exercises the orders list: its five status tabs with paging, pull to refresh and the
 * network-error retry. It also covers each action a row offers: paying with each of three
 * providers, cancelling, deleting, refunding, confirming receipt and tracking parcels. Orders are
 * set up on the server through the base class and listed newest first, so the last one created is
 * row 0. One-product orders are acted on in place, while multi-product orders send refund and
 * receipt to the detail screen, per line. Payment SDK results are forced through their test hooks,
 * and activities started for a result are built and answered by hand.
 */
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

import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.talratra.fruit.order.acitivity.ExpressInquiryActivity;
import com.talratra.fruit.order.acitivity.LogisticsInquiryActivity;
import com.talratra.fruit.order.acitivity.MyOrderDetailActivity;
import com.talratra.fruit.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderListTest extends OrderTestBase {

    /** J85: each tab lists its own orders, ten a page, more on a drag at the bottom; refresh and retry. */
    @Test
    public void ordersByStatusTabPagedWithRefreshAndRetry() throws Exception {
        MainActivity main = login(newPhone());
        String addr = address();
        // Eleven unpaid orders plus the paid one and the shipped one make 13, so the all tab's
        // first page holds 10 and a second page brings the other 3.
        for (int i = 0; i < 11; i++) order(addr, "801", 1);
        String paid = order(addr, "1001", 1);
        pay(paid);
        String sent = order(addr, "101", 2);
        pay(sent);
        ship(sent);
        MyOrderActivity orders = openOrders(main);

        MyOrderFragment all = tab(orders, 0, 10);
        // Rows come newest first: the shipped order, created last, is row 0, then the paid one,
        // then the unpaid ones.
        assertEquals("待收货", text(last(row(all, 0)), R.id.tv_status));
        assertEquals("待发货", text(last(row(all, 1)), R.id.tv_status));
        assertEquals("待支付", text(last(row(all, 2)), R.id.tv_status));
        // A refresh that fails keeps the page held, and the next page still follows it.
        offline(() -> all.onRefresh());
        dragAtBottom(list(all));
        // 10 rows from the first page plus 3 from the next make 13.
        shows(all, 13);

        // The to-pay tab has 11 orders; its first page ends at row 9, which is still unpaid.
        assertEquals("待支付", text(last(row(tab(orders, 1, 10), 9)), R.id.tv_status));
        MyOrderFragment toShip = tab(orders, 2, 1);
        assertEquals("规格：1kg装", text(row(toShip, 0).getChildAt(0), R.id.tv_specification));
        MyOrderFragment toReceive = tab(orders, 3, 1);
        // The shipped order was made with quantity 2.
        assertEquals("×2", text(row(toReceive, 0).getChildAt(0), R.id.tv_num));
        MyOrderFragment done = tab(orders, 4, 0);
        // There are no finished orders yet, so the empty view is visible.
        assertEquals(View.VISIBLE, done.getView().findViewById(R.id.ll_no_data).getVisibility());

        // Received meanwhile: a pull to refresh shows it under "done" and no more under "to receive".
        call("v1/confirmReceiveProduct", "orderDetailId", itemId(sent, 0));
        done.onRefresh();
        shows(done, 1);
        assertEquals("已完成", text(last(row(done, 0)), R.id.tv_status));
        assertEquals(View.GONE, done.getView().findViewById(R.id.ll_no_data).getVisibility());
        // The to-receive tab still shows its stale row; only the refresh empties it.
        MyOrderFragment emptied = tab(orders, 3, 1);
        emptied.onRefresh();
        shows(emptied, 0);

        // Offline: the empty list shows the error view; back online, "retry" loads again.
        String port = stopAnswering();
        try {
            emptied.onRefresh();
            // With the list empty, the failure shows the error view, since there are no rows to
            // keep.
            waitFor("the error view", 50, () -> emptied.getView().findViewById(R.id.view_net_error).getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("fruit.api.port", port);
        }
        assertTrue(toast() != null && !toast().isEmpty());
        // The refresh spinner must be stopped after the failure.
        assertFalse(((SwipeRefreshLayout) emptied.getView().findViewById(R.id.swiperereshlayout)).isRefreshing());
        // Retry runs with the port restored. The list is still empty, so the no-data view takes
        // the error view's place.
        tap(emptied.getView(), R.id.btn_refresh);
        waitFor("the error view gone", 50, () -> emptied.getView().findViewById(R.id.view_net_error).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, emptied.getView().findViewById(R.id.ll_no_data).getVisibility());
    }

    /** J86: pay from the list with each of the three providers; the list reloads once paid. */
    @Test
    public void payAnUnpaidOrderFromTheListWithEachProvider() {
        MainActivity main = login(newPhone());
        String addr = address();
        // Created in the order a, b, c, so c is row 0 and is paid first, then b, then a.
        String a = order(addr, "801", 1), b = order(addr, "1001", 1), c = order(addr, "101", 1);
        MyOrderActivity orders = openOrders(main);
        MyOrderFragment toPay = tab(orders, 1, 3);

        // WeChat with the provider not set to pay: the dialog closes and the order stays unpaid.
        tap(last(row(toPay, 0)), R.id.btn_play);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View choices = popup.getContentView();
        // UnionPay is preselected; choosing WeChat relabels the same button with the same amount,
        // 37.90.
        assertEquals("银联支付37.90元", text(choices, R.id.btn_play));
        tap(choices, R.id.iv_wechat_status);
        assertEquals("微信支付37.90元", text(choices, R.id.btn_play));
        // WeChat is chosen without its test result being set, so the order stays unpaid and the
        // tab keeps all 3 rows.
        tap(choices, R.id.btn_play);
        assertFalse(popup.isShowing());
        awaitNext(orders, WXPayEntryActivity.class);
        // Idles long enough for any reload to land before asserting that nothing changed.
        idleFor(500);
        shows(toPay, 3);
        assertEquals(1, serverStatus(c));

        // Now WeChat reports success: the tab reloads to 2 rows and c moves to status 3.
        WXAPIFactory.setTestResult(true);
        tap(last(row(toPay, 0)), R.id.btn_play);
        // choices is the first popup's content view; tapping it again works only because the list
        // reuses that dialog.
        tap(choices, R.id.iv_wechat_status);
        tap(choices, R.id.btn_play);
        awaitNext(orders, WXPayEntryActivity.class);
        shows(toPay, 2);
        assertEquals(3, serverStatus(c));

        // Alipay success needs no activity answered; the tab drops to 1 row and b is paid.
        PayTask.setTestResult(true);
        tap(last(row(toPay, 0)), R.id.btn_play);
        tap(choices, R.id.iv_ali_status);
        tap(choices, R.id.btn_play);
        shows(toPay, 1);
        assertEquals(3, serverStatus(b));

        UPPayAssistEx.setTestResult(true);
        tap(last(row(toPay, 0)), R.id.btn_play);
        tap(choices, R.id.iv_status_union_pay);
        tap(choices, R.id.btn_play);
        // UnionPay is started for a result from the orders activity. The test builds PayActivity
        // and feeds its result back, after which the tab is empty and a is paid.
        ShadowActivity.IntentForResult asked = forResult(orders, PayActivity.class);
        PayActivity unionPay = Robolectric.buildActivity(PayActivity.class, asked.intent).setup().get();
        shadowOf(orders).receiveResult(asked.intent, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        shows(toPay, 0);
        assertEquals(3, serverStatus(a));
    }

    /** J87: cancel an unpaid order from the list; it is closed, not deleted. */
    @Test
    public void cancelAnUnpaidOrderFromTheList() {
        MainActivity main = login(newPhone());
        String o = order(address(), "801", 1);
        MyOrderActivity orders = openOrders(main);
        MyOrderFragment toPay = tab(orders, 1, 1);
        // On an unpaid row, btn_view_logistics is the cancel button.
        assertEquals("取消订单", text(last(row(toPay, 0)), R.id.btn_view_logistics));
        tap(last(row(toPay, 0)), R.id.btn_view_logistics);
        answer("您确定要取消该订单吗？", false);
        // Declining must leave the order at status 1.
        idleFor(500);
        assertEquals(1, serverStatus(o));

        tap(last(row(toPay, 0)), R.id.btn_view_logistics);
        answer("您确定要取消该订单吗？", true);
        shows(toPay, 0);
        // Cancelling closes the order, status 6, rather than deleting it, so it still appears
        // under all.
        assertEquals(6, serverStatus(o));
        MyOrderFragment all = tab(orders, 0, 1);
        // The all tab was loaded before the cancel, so it needs its own refresh.
        all.onRefresh();
        waitFor("the closed order", 50, () -> "已关闭".equals(text(last(row(all, 0)), R.id.tv_status)));
    }

    /** J88: delete a finished order (nothing left to settle) and a closed one. */
    @Test
    public void deleteAFinishedOrAClosedOrder() {
        MainActivity main = login(newPhone());
        String addr = address();
        // closed is cancelled. open and finished are both received, but only finished gets a
        // comment, and that is the only difference between them.
        String closed = order(addr, "801", 1);
        call("v1/cancelOrder", "orderId", closed);
        String open = order(addr, "1001", 1);
        pay(open);
        ship(open);
        call("v1/confirmReceiveProduct", "orderDetailId", itemId(open, 0));
        String finished = order(addr, "101", 1);
        pay(finished);
        ship(finished);
        call("v1/confirmReceiveProduct", "orderDetailId", itemId(finished, 0));
        call("v1/comment", "orderDetailId", itemId(finished, 0), "content", "好", "review", "5");
        MyOrderActivity orders = openOrders(main);
        // Newest first: finished is row 0, open row 1, closed row 2.
        MyOrderFragment all = tab(orders, 0, 3);
        // A finished order with a refund still open to ask offers that, not deletion.
        assertEquals("申请退款", text(last(row(all, 1)), R.id.btn_play));

        // The reviewed finished order offers deletion.
        assertEquals("删除订单", text(last(row(all, 0)), R.id.btn_play));
        tap(last(row(all, 0)), R.id.btn_play);
        answer("您确定要刪除该订单吗？", false);
        idleFor(500);
        // Declined, the order is still there at status 5.
        assertEquals(5, serverStatus(finished));
        tap(last(row(all, 0)), R.id.btn_play);
        answer("您确定要刪除该订单吗？", true);
        // After the deletion two rows remain, and the closed order moves up to row 1.
        shows(all, 2);
        assertNull(serverOrder(finished));

        assertEquals("已关闭", text(last(row(all, 1)), R.id.tv_status));
        tap(last(row(all, 1)), R.id.btn_play);
        answer("您确定要刪除该订单吗？", true);
        shows(all, 1);
        assertNull(serverOrder(closed));
    }

    /** J89: a refund is asked in place for one product; with several, in the detail per product. */
    @Test
    public void requestARefundInPlaceOrThroughTheDetail() {
        MainActivity main = login(newPhone());
        String addr = address();
        // single is made first and several second, so several is row 0 and single row 1.
        String single = order(addr, "801", 1);
        pay(single);
        String several = cartOrder(addr, "101", "1001");
        pay(several);
        MyOrderActivity orders = openOrders(main);
        MyOrderFragment toShip = tab(orders, 2, 2);

        // With one product, the refund is asked right on the row.
        tap(last(row(toShip, 1)), R.id.btn_play);
        answer("您确定要申请退款吗？", true);
        waitFor("the refund asked", 50, () -> "退款审核中".equals(text(last(row(toShip, 1)), R.id.tv_play)));
        assertEquals("提交申请成功", toast());
        // Once asked, the row hides its refund button and shows the state in tv_play.
        assertEquals(View.GONE, last(row(toShip, 1)).findViewById(R.id.btn_play).getVisibility());
        call("test/refund", "orderDetailId", itemId(single, 0), "agree", "0");
        toShip.onRefresh();
        waitFor("the refund refused", 50, () -> "已拒绝退款".equals(text(last(row(toShip, 1)), R.id.tv_play)));

        // With two products, the row's button opens the detail instead of asking.
        tap(last(row(toShip, 0)), R.id.btn_play);
        MyOrderDetailActivity detail = next(orders, MyOrderDetailActivity.class);
        View item = item(detail, 1, 2);
        assertEquals("申请退款", text(item, R.id.btn_play));
        tap(item, R.id.btn_play);
        answer("您确定要申请退款吗？", true);
        // Refunds are asked per line in the detail: only the second line changes on the server,
        // and the first stays at returnStatus 0.
        waitFor("the item's refund asked", 50, () -> "退款审核中".equals(text(item(detail, 1, 2), R.id.tv_play)));
        assertEquals(1, serverItem(several, 1).get("returnStatus").getAsInt());
        assertEquals(0, serverItem(several, 0).get("returnStatus").getAsInt());
    }

    /** J90 (and J100 per item): confirm receipt of one product in place; with several, in the detail per product. */
    @Test
    public void confirmReceiptInPlaceOrThroughTheDetail() {
        MainActivity main = login(newPhone());
        String addr = address();
        String single = order(addr, "801", 1);
        pay(single);
        ship(single);
        // several is row 0 and single row 1.
        String several = cartOrder(addr, "101", "1001");
        pay(several);
        ship(several);
        MyOrderActivity orders = openOrders(main);
        MyOrderFragment toReceive = tab(orders, 3, 2);

        tap(last(row(toReceive, 1)), R.id.btn_play);
        answer("您确定要确认收货吗？", false);
        // Declined, single stays at status 4; accepted, it moves to 5 and leaves the tab, which
        // drops to 1 row.
        idleFor(500);
        assertEquals(4, serverStatus(single));
        tap(last(row(toReceive, 1)), R.id.btn_play);
        answer("您确定要确认收货吗？", true);
        shows(toReceive, 1);
        assertEquals(5, serverStatus(single));

        tap(last(row(toReceive, 0)), R.id.btn_play);
        MyOrderDetailActivity detail = next(orders, MyOrderDetailActivity.class);
        View item = item(detail, 0, 2);
        // Each line in the detail tracks its own parcel through its expressUrl.
        tap(item, R.id.btn_view_logistics);
        ExpressInquiryActivity page = next(detail, ExpressInquiryActivity.class);
        assertEquals(serverItem(several, 0).get("expressUrl").getAsString(), shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
        assertEquals("确认收货", text(item, R.id.btn_play));
        tap(item, R.id.btn_play);
        // The per-line prompt text differs from the one on the row.
        answer("您确定要确认订单吗？", true);
        // Confirming one line sets only its detailOrderStatus to 5; the other line stays at 4.
        waitFor("the item received", 50, () -> serverItem(several, 0).get("detailOrderStatus").getAsInt() == 5);
        assertEquals(4, serverItem(several, 1).get("detailOrderStatus").getAsInt());
    }

    /** J91, J131, J132: one parcel opens its tracking page; several are grouped, each opening its page. */
    @Test
    public void trackTheParcels() {
        MainActivity main = login(newPhone());
        String addr = address();
        // Three lines: the third is refunded with agreement before shipping, and the other two are
        // shipped separately, giving two parcels.
        String three = cartOrder(addr, "101", "1001", "401");
        pay(three);
        call("v1/applyRefundApp", "orderDetailId", itemId(three, 2));
        call("test/refund", "orderDetailId", itemId(three, 2), "agree", "1");
        // Here ship takes a line id and ships one parcel per line; elsewhere it takes an order id.
        ship(itemId(three, 0));
        ship(itemId(three, 1));
        String one = order(addr, "801", 1);
        pay(one);
        String url = ship(one).get("expressUrl").getAsString();
        // For two, the test keeps the first parcel's express number and the second parcel's
        // tracking URL.
        String two = cartOrder(addr, "101", "1001");
        pay(two);
        String first = ship(itemId(two, 0)).get("expressNo").getAsString();
        String second = ship(itemId(two, 1)).get("expressUrl").getAsString();
        MyOrderActivity orders = openOrders(main);
        // Rows newest first: two, then one, then three.
        MyOrderFragment toReceive = tab(orders, 3, 3);

        assertEquals("查看物流", text(last(row(toReceive, 1)), R.id.btn_view_logistics));
        // One parcel opens the web tracking page straight away.
        tap(last(row(toReceive, 1)), R.id.btn_view_logistics);
        ExpressInquiryActivity page = next(orders, ExpressInquiryActivity.class);
        assertEquals("快递跟踪", text(page, R.id.tv_title));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());

        tap(last(row(toReceive, 0)), R.id.btn_view_logistics);
        // Several parcels open a list grouped by parcel, here two groups.
        LogisticsInquiryActivity parcels = next(orders, LogisticsInquiryActivity.class);
        RecyclerView rv = parcels.findViewById(R.id.rl_content);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Group order is not fixed: if row 0 shows the first parcel's number, the second parcel is
        // at 1, otherwise at 0.
        int at = text(row(rv, 0), R.id.tv_express_no).equals(first) ? 1 : 0;
        View group = row(rv, at);
        assertEquals("顺丰速运", text(group, R.id.tv_express_name));
        // Tapping the group opens its tracking page with the second parcel's URL.
        tap(group, R.id.ll_centent);
        ExpressInquiryActivity secondPage = next(parcels, ExpressInquiryActivity.class);
        assertEquals(second, shadowOf((WebView) secondPage.findViewById(R.id.wv_content)).getLastLoadedUrl());

        // Two parcels and, last, a line refunded before it was sent: still grouped.
        tap(last(row(toReceive, 2)), R.id.btn_view_logistics);
        // The refunded line was never shipped and adds no group, so the count is still 2.
        assertEquals(2, ((RecyclerView) next(orders, LogisticsInquiryActivity.class).findViewById(R.id.rl_content)).getAdapter().getItemCount());
    }

    /** J93 with J96: a row opens the detail; an order cancelled there comes back reloaded on the list. */
    @Test
    public void aRowOpensTheDetailAndAChangeThereReloadsTheList() {
        MainActivity main = login(newPhone());
        String o = order(address(), "801", 1);
        MyOrderActivity orders = openOrders(main);
        MyOrderFragment all = tab(orders, 0, 1);
        // Tapping the row's first child starts the detail for a result, with the order id as an
        // extra.
        assertTrue(row(all, 0).getChildAt(0).performClick());
        ShadowActivity.IntentForResult asked = forResult(orders, MyOrderDetailActivity.class);
        assertEquals(o, asked.intent.getStringExtra("orderId"));
        // Built from the requested intent, it acts as the detail the list started.
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, asked.intent).setup().get();
        waitFor("the detail", 50, () -> "待付款".equals(text(detail, R.id.tv_status)));
        assertEquals(1, serverStatus(o));

        // In the detail, cancel sits on btn_view_logistics inside the ll_play bar.
        tap(detail.findViewById(R.id.ll_play), R.id.btn_view_logistics);
        answer("您确定要取消订单吗？", true);
        waitFor("the detail closed", 50, detail::isFinishing);
        assertEquals("订单已经取消", toast());
        assertEquals(6, serverStatus(o));
        // The detail's result, with refresh set, is handed to the list, which reloads the all tab
        // to show the closed order.
        shadowOf(orders).receiveResult(asked.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor("the list reloaded", 50, () -> "已关闭".equals(text(last(row(all, 0)), R.id.tv_status)));
    }

    /** A finger drag upwards on a list scrolled to its end. */
    static void dragAtBottom(RecyclerView rv) {
        // Exact specs of 1080 by 600, kept for a second measure pass.
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), h = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        rv.measure(w, h);
        rv.layout(0, 0, 1080, 600);
        // The oversized scroll stops at the end of the content. The second measure and layout then
        // place the rows bound by the scroll.
        rv.scrollBy(0, 1000000);
        rv.measure(w, h);
        rv.layout(0, 0, 1080, 600);
        // A finger goes down at y 500, moves up 200 pixels to y 300 and lifts, 10 ms apart, all
        // through the list's own onTouchEvent.
        long t = SystemClock.uptimeMillis();
        rv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        rv.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 300, 0));
        rv.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500, 300, 0));
    }
}
