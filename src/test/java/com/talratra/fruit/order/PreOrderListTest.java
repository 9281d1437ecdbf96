/*
 * Drives the presale order list for a newly logged-in user whose orders are first built on the
 * test backend with Presales.presale, then checks each row's labels and buttons against the
 * backend's order state after every action. open logs in, runs the setup, taps the list entry and
 * waits for rows to load. orderRows keeps only the list items that carry an order id. rowWith
 * polls until the first row shows a given text, because actions change the list only after a
 * network round trip and a reload. PayTask's test result is static state shared across tests: a
 * test sets it true to let a payment succeed, and the @After method puts it back to false.
 */
package com.talratra.fruit.order;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.order.acitivity.EvaluationActivity;
import com.talratra.fruit.order.acitivity.ExpressInquiryActivity;
import com.talratra.fruit.order.acitivity.MyPreOrderActivity;
import com.talratra.fruit.order.acitivity.PreOrderDetailActivity;
import com.talratra.fruit.order.entity.EvaluationEntity;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.talratra.fruit.order.Presales.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J103-J112: my presale orders (MyPreOrderActivity), reached from the "my" tab. */
public class PreOrderListTest extends AppTest {
    /**
     * Set by open and read by orderRows, dragAtTheEnd and the assertions; it is null until open
     * has run.
     */
    private MyPreOrderActivity list;

    @After
    public void unpaid() {
        // The flag is static and outlives this test instance, so without this reset a test that
        // set it true would make payments succeed in the next test.
        PayTask.setTestResult(false);
    }

    /** Logs a new user in, lets the setup make their orders, then opens my presale orders. */
    private List<View> open(Runnable setup) {
        // A new phone number for each test means the list starts empty and holds only what the
        // setup makes.
        Activity main = login(newPhone());
        // The setup runs after login so its calls create orders for this user, and before the list
        // opens so the first load already sees them.
        setup.run();
        click(main, R.id.ll_my_pre_order);
        list = next(main, MyPreOrderActivity.class);
        // The setup must create at least one order, or this wait times out.
        waitFor("the presale orders", 150, () -> !orderRows().isEmpty());
        return orderRows();
    }

    private List<View> orderRows() {
        List<View> rows = new ArrayList<>();
        // rows returns every adapter item, and only items that contain tv_order_id are kept, so
        // other kinds of items never count as orders.
        for (View row : rows(list, R.id.rl_content)) {
            if (row.findViewById(R.id.tv_order_id) != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Reloads until row 0 shows the text in view id. */
    private View rowWith(int id, String text) {
        // orderRows is read again on every poll because a reload rebinds the rows. Only row 0 is
        // checked, so callers rely on the order they want being the newest or the only one.
        waitFor("a row " + text, 150, () -> !orderRows().isEmpty() && text.equals(text(orderRows().get(0), id)));
        // Returns the row read after the wait, not a view captured before the reload.
        return orderRows().get(0);
    }

    private View rowWithStatus(String status) {
        return rowWith(R.id.tv_status, status);
    }

    @Test
    public void listsMyPresaleOrdersTenAPageAndLoadsTheNextPageWhenDraggedAtTheEnd() {
        // Eleven orders is one more than a page of ten, so the second page holds exactly one.
        String[] ids = new String[11];
        List<View> rows = open(() -> {
            for (int i = 0; i < ids.length; i++) {
                // Even indexes use SOON and odd indexes use OPEN, all at stage 1 (created,
                // unpaid), so ids[10], the last one made, is a SOON order.
                ids[i] = presale(i % 2 == 0 ? SOON : OPEN, 1);
            }
        });
        // The list shows the newest order first, so page one runs from ids[10] down to ids[1]: ten
        // rows, with ids[10] at the top.
        assertEquals(10, rows.size());
        // The row label is "订单:" followed by the backend's orderNo, read back here through
        // order().
        assertEquals("订单:" + order(ids[10]).get("orderNo").getAsString(), text(rows.get(0), R.id.tv_order_id));
        assertEquals("待支付", text(rows.get(0), R.id.tv_status));

        // A reload that fails keeps the page held, and the next page still follows it.
        offline(() -> list.onRefresh());
        // The refresh above failed while offline, yet dragging at the end must still ask for page
        // two after the page already held.
        dragAtTheEnd();
        // Page two appends the single remaining order, ids[0], which is the oldest, at index 10.
        waitFor("page 2", 150, () -> orderRows().size() == 11);
        assertEquals("订单:" + order(ids[0]).get("orderNo").getAsString(), text(orderRows().get(10), R.id.tv_order_id));
        // Past the last page nothing more is asked for or added.
        dragAtTheEnd();
        // Four seconds of idle time gives any late page request room to arrive before the count is
        // checked again.
        idleFor(4000);
        assertEquals(11, orderRows().size());
    }

    private void dragAtTheEnd() {
        RecyclerView rv = list.findViewById(R.id.rl_content);
        // The list is laid out at a fixed 1080x1920 size so it has a bounded height and the scroll
        // below can reach its last item.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // 100000 px is more than any list in these tests, so the list ends at its bottom.
        rv.scrollBy(0, 100000);
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 1500 up to y 1000, a 500 px upward drag made at the bottom of
        // the list, which is the gesture that asks for the next page.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, 1000, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500, 1000, 0));
    }

    @Test
    public void showsTheShopsRefusalWhenAnOrderChangedElsewhere() {
        String[] id = new String[1];
        View row = open(() -> id[0] = presale(OPEN, 1)).get(0);
        // The order is cancelled on the backend after the list has shown it, so the row still
        // offers payment while the server already holds the order closed.
        call("v1/cancelOrder", "orderId", id[0]);
        tap(row.findViewById(R.id.btn_play));
        payByAlipay();
        // The server's refusal comes back as the toast "订单已关闭". The row stays in the list and the
        // network error view stays hidden, so a refusal is not handled as a network failure.
        waitFor("the refusal", 150, () -> "订单已关闭".equals(toast()));
        assertEquals(1, orderRows().size());
        assertEquals(View.GONE, list.findViewById(R.id.view_net_error).getVisibility());
    }

    @Test
    public void paysTheDepositOnlyWhenThePaymentGoesThrough() {
        String[] id = new String[1];
        View row = open(() -> id[0] = presale(OPEN, 1)).get(0);
        // At stage 1 the button offers the deposit, and the subtotal shows one item with ¥20.00 of
        // deposit due.
        assertEquals("支付定金", text(row, R.id.btn_play));
        assertEquals("共1件商品 待支付定金：¥20.00", text(row, R.id.tv_subtotal_tet));

        // The payment stand-in answers unpaid: the order stays unpaid.
        tap(row.findViewById(R.id.btn_play));
        // The popup label names the amount being paid. PayTask still answers unpaid at this point.
        assertEquals("支付宝支付20.00元", payByAlipay());
        idleFor(1000);
        // detailOrderStatus stays at 1 after the failed payment.
        assertEquals(1, item(id[0]).get("detailOrderStatus").getAsInt());

        // From here payments succeed. The @After method resets the flag.
        PayTask.setTestResult(true);
        // The row is looked up again because the list may have rebound its views since the first
        // tap.
        tap(orderRows().get(0).findViewById(R.id.btn_play));
        payByAlipay();
        // After a successful payment the button turns to paying the balance, and the item moves to
        // status 2.
        rowWith(R.id.btn_play, "支付尾款");
        assertEquals(2, item(id[0]).get("detailOrderStatus").getAsInt());
    }

    @Test
    public void cancelsAnUnpaidOrderAfterConfirming() {
        String[] id = new String[1];
        View row = open(() -> id[0] = presale(OPEN, 1)).get(0);
        // On an unpaid order the logistics button slot is used to cancel the order.
        assertEquals("取消订单", text(row, R.id.btn_view_logistics));
        tap(row.findViewById(R.id.btn_view_logistics));
        // Answering no leaves the order at status 1.
        confirm(false);
        assertEquals(1, item(id[0]).get("detailOrderStatus").getAsInt());

        tap(row.findViewById(R.id.btn_view_logistics));
        confirm(true);
        row = rowWithStatus("已关闭");
        assertEquals("删除订单", text(row, R.id.btn_play));
        // After a yes the row shows 已关闭, its main button turns to deleting the order, and the
        // order's status is 6.
        assertEquals(6, order(id[0]).get("status").getAsInt());
    }

    @Test
    public void offersTheBalanceOnlyInsideTheSalesWindow() {
        String[] id = new String[3];
        // The orders are made EXPIRED, then SOON, then OPEN, and the list shows the newest first,
        // so OPEN is row 0, SOON is row 1 and EXPIRED is row 2. All three have the deposit paid.
        List<View> rows = open(() -> {
            id[2] = presale(EXPIRED, 2);
            id[1] = presale(SOON, 2);
            id[0] = presale(OPEN, 2);
        });
        // An expired order shows its state in tv_play and hides the pay button.
        assertEquals("已过期", text(rows.get(2), R.id.tv_play));
        assertFalse(shown(rows.get(2), R.id.btn_play));
        assertEquals("待上市", text(rows.get(1), R.id.btn_play));
        // An order not yet on sale shows the button, but tapping it only brings a toast.
        tap(rows.get(1).findViewById(R.id.btn_play));
        assertEquals("此预售商品未上市，敬请期待!", toast());

        assertEquals("支付尾款", text(rows.get(0), R.id.btn_play));
        // The balance of ¥120.00 includes ¥12.00 shipping, and it is the same amount the Alipay
        // button then names.
        assertEquals("待支付尾款：¥120.00(含运费¥12.00)", text(rows.get(0), R.id.tv_weikuan));
        PayTask.setTestResult(true);
        tap(rows.get(0).findViewById(R.id.btn_play));
        // The pay popup opens only after a request, so the test waits for it before choosing
        // Alipay.
        waitFor("the pay popup", 150, () -> shadowOf(list.getApplication()).getLatestPopupWindow() != null);
        assertEquals("支付宝支付120.00元", payByAlipay());
        // Once the balance is paid, row 0 is awaiting shipment and offers a refund.
        assertEquals("申请退款", text(rowWithStatus("待发货"), R.id.btn_play));
        assertEquals(3, item(id[0]).get("detailOrderStatus").getAsInt());
        // The SOON order is untouched and stays at status 2.
        assertEquals(2, item(id[1]).get("detailOrderStatus").getAsInt());
    }

    @Test
    public void asksForARefundOfAPaidOrder() {
        String[] id = new String[1];
        View row = open(() -> id[0] = presale(OPEN, 3)).get(0);
        // At stage 3, fully paid, the main button asks for a refund.
        assertEquals("申请退款", text(row, R.id.btn_play));
        tap(row.findViewById(R.id.btn_play));
        confirm(true);
        // After confirming, tv_play shows that the refund is under review, and the item's
        // returnStatus becomes 1.
        rowWith(R.id.tv_play, "退款审核中");
        assertEquals(1, item(id[0]).get("returnStatus").getAsInt());
    }

    @Test
    public void confirmsReceiptOfAShippedOrder() {
        String[] id = new String[1];
        View row = open(() -> id[0] = presale(OPEN, 4)).get(0);
        // Stage 4 leaves the order shipped and awaiting receipt.
        assertEquals("待收货", text(row, R.id.tv_status));
        assertEquals("确认收货", text(row, R.id.btn_play));
        tap(row.findViewById(R.id.btn_play));
        confirm(true);
        rowWithStatus("已完成");
        // Confirming receipt moves the row to 已完成 and the item to status 5.
        assertEquals(5, item(id[0]).get("detailOrderStatus").getAsInt());
    }

    @Test
    public void tracksTheParcelOfAShippedOrder() {
        String[] id = new String[1];
        View row = open(() -> id[0] = presale(OPEN, 4)).get(0);
        assertEquals("查看物流", text(row, R.id.btn_view_logistics));
        tap(row.findViewById(R.id.btn_view_logistics));
        // getNextStartedActivity takes the intent that the logistics tap started.
        Intent track = shadowOf(list).getNextStartedActivity();
        assertEquals(ExpressInquiryActivity.class.getName(), track.getComponent().getClassName());
        // The URL is passed on exactly as the backend's expressUrl, and for orders shipped by
        // test/ship it contains /express/SF.
        assertEquals(item(id[0]).get("expressUrl").getAsString(), track.getStringExtra("url"));
        assertTrue(track.getStringExtra("url").contains("/express/SF"));
    }

    @Test
    public void deletesAClosedOrderAfterConfirming() {
        String[] id = new String[1];
        // The order is created and then cancelled in the setup, so the list opens with it already
        // closed.
        View row = open(() -> {
            id[0] = presale(SOON, 1);
            call("v1/cancelOrder", "orderId", id[0]);
        }).get(0);
        assertEquals("已关闭", text(row, R.id.tv_status));
        // On a closed order the main button deletes it.
        tap(row.findViewById(R.id.btn_play));
        confirm(false);
        // Answering no keeps the order, still at status 6.
        assertEquals(6, order(id[0]).get("status").getAsInt());

        tap(row.findViewById(R.id.btn_play));
        confirm(true);
        // Deleting the only order empties the list, which shows the ll_no_data view.
        waitFor("the empty list", 150, () -> list.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertTrue(orderRows().isEmpty());
        // api is used instead of call so the response's msg can be read, which reports that the
        // order no longer exists.
        assertEquals("订单不存在", api("v1/orderDetail", "orderId", id[0]).get("msg").getAsString());
    }

    @Test
    public void reviewsAReceivedOrder() {
        String[] id = new String[1];
        // At stage 5, received, the review button is shown.
        View row = open(() -> id[0] = presale(OPEN, 5)).get(0);
        assertTrue(shown(row, R.id.btn_comment));
        tap(row.findViewById(R.id.btn_comment));
        Intent review = shadowOf(list).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), review.getComponent().getClassName());
        EvaluationEntity entity = (EvaluationEntity) review.getSerializableExtra("Evaluation");
        // The review screen gets an EvaluationEntity under "Evaluation" whose first detail id is
        // the item's orderDetailId.
        assertEquals(item(id[0]).get("orderDetailId").getAsString(), entity.getOrderDetailIds().get(0));
    }

    @Test
    public void opensTheDetailOfATappedRowAndReloadsWhenItReportsAChange() {
        String[] id = new String[1];
        View row = open(() -> id[0] = presale(OPEN, 1)).get(0);
        // The tap goes to the inner order view, not to the row container.
        tap(inner(row));
        // peek leaves the intent queued for next(), and the same intent is later passed as the
        // request when the result is handed back.
        Intent intent = shadowOf(list).peekNextStartedActivity();
        assertEquals(id[0], intent.getStringExtra("orderId"));
        PreOrderDetailActivity detail = next(list, PreOrderDetailActivity.class);
        // The wait ends once the detail screen has loaded the order and shows it unpaid.
        waitFor("the detail", 150, () -> "待付款".equals(text(detail, R.id.tv_status)));

        click(detail, R.id.btn_view_logistics);
        confirm(true);
        // Cancelling from the detail screen finishes that screen with result code 1.
        waitFor("the cancelled order", 150, detail::isFinishing);
        assertEquals(1, shadowOf(detail).getResultCode());
        // Robolectric does not deliver activity results by itself, so the result is passed to the
        // list here, and it makes the list reload.
        shadowOf(list).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        rowWithStatus("已关闭");
    }
}
