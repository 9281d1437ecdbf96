/*
 * Covers the presale order detail. Each test logs in a fresh phone number, makes orders with
 * Presales.presale in a chosen sales window and stage, opens my presale orders, and taps a row to
 * reach PreOrderDetailActivity. Assertions compare the detail's text and buttons with the server
 * order read through order() and item(). Actions that close the detail must finish with result
 * code 1 and a true refresh extra. PayTask's test result goes back to failing after each test.
 */
package com.talratra.fruit.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.order.acitivity.EvaluationActivity;
import com.talratra.fruit.order.acitivity.ExpressInquiryActivity;
import com.talratra.fruit.order.acitivity.MyPreOrderActivity;
import com.talratra.fruit.order.acitivity.PreOrderDetailActivity;
import com.talratra.fruit.order.entity.EvaluationEntity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.talratra.fruit.order.Presales.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J113-J122: the presale order detail, opened from a row of my presale orders. */
public class PreOrderDetailTest extends AppTest {
    /**
     * Set by login; open() replaces detail on every call, so helpers act on the detail opened most
     * recently.
     */
    private MyPreOrderActivity list;
    private PreOrderDetailActivity detail;

    @After
    public void unpaid() {
        PayTask.setTestResult(false);
    }

    /** Logs a new user in, lets the setup make their orders and opens my presale orders. */
    private void login(Runnable setup) {
        // A new phone per test keeps the list to the orders this test makes.
        Activity main = login(newPhone());
        // Runs after login so the orders belong to this user, and before the list opens so the
        // first load includes them.
        setup.run();
        click(main, R.id.ll_my_pre_order);
        list = next(main, MyPreOrderActivity.class);
        waitFor("the presale orders", 150, () -> rows(list, R.id.rl_content).size() > 0);
    }

    /** Taps row i of the list and returns the loaded detail. */
    private PreOrderDetailActivity open(int i) {
        // next() consumes the detail start from the list, so each open must tap exactly one row.
        tap(inner(rows(list, R.id.rl_content).get(i)));
        detail = next(list, PreOrderDetailActivity.class);
        // The order-number prefix appears only once the detail has loaded.
        waitFor("the detail", 150, () -> text(detail, R.id.tv_order_number).startsWith("订单编号："));
        return detail;
    }

    private String status() {
        return text(detail, R.id.tv_status);
    }

    private void reloaded(String status) {
        waitFor("the detail " + status, 150, () -> status.equals(status()));
    }

    private void finishedWith(String toast) {
        // A close counts only with its toast, result code 1 and refresh=true, which the list gets
        // back as its result.
        waitFor(toast, 150, () -> detail.isFinishing());
        assertEquals(toast, toast());
        assertEquals(1, shadowOf(detail).getResultCode());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("refresh", false));
    }

    @Test
    public void showsTheOrderByStatusAndSalesWindow() {
        String[] id = new String[5];
        login(() -> {
            // Made newest last so that row 0 is id[0], as the order-number check at 537 confirms;
            // the second argument picks the stage, with 1 unpaid and 5 done here.
            id[4] = presale(OPEN, 5);
            id[3] = presale(EXPIRED, 2);
            id[2] = presale(SOON, 2);
            id[1] = presale(OPEN, 2);
            id[0] = presale(OPEN, 1);
        });
        open(0);
        assertEquals("待付款", status());
        assertEquals("订单编号：" + order(id[0]).get("orderNo").getAsString(), text(detail, R.id.tv_order_number));
        assertEquals("张三", text(detail, R.id.tv_name));
        assertEquals("支付定金", text(detail, R.id.btn_play));
        assertEquals("取消订单", text(detail, R.id.btn_view_logistics));
        assertTrue(text(detail, R.id.tv_sales_time).startsWith("上市时间："));
        open(1);
        assertEquals("支付尾款", status());
        assertEquals("支付尾款", text(detail, R.id.btn_play));
        open(2);
        assertEquals("待上市", status());
        assertEquals("待上市", text(detail, R.id.btn_play));
        open(3);
        assertEquals("已过期", status());
        // An expired order moves its label to tv_play and hides btn_play, so nothing can be paid.
        assertEquals("已过期", text(detail, R.id.tv_play));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_play).getVisibility());
        open(4);
        assertEquals("已完成", status());
        assertTrue(text(detail, R.id.tv_delivery_time).startsWith("发货时间："));
        assertTrue(text(detail, R.id.tv_finish_time).startsWith("完成时间："));
    }

    @Test
    public void showsTheErrorViewWhenTheOrderIsGoneAndRetries() {
        String[] id = new String[1];
        login(() -> id[0] = presale(SOON, 1));
        // Deleted after the list has loaded, so the row still shows but the detail's load fails.
        call("v1/deleteOrder", "orderId", id[0]);
        tap(inner(rows(list, R.id.rl_content).get(0)));
        detail = next(list, PreOrderDetailActivity.class);
        waitFor("the error view", 150, () -> detail.findViewById(R.id.view_net_error).getVisibility() == View.VISIBLE);
        assertEquals("订单不存在", toast());
        // Cleared so the toast after the retry is a new one, not the first failure's.
        ShadowToast.reset();
        click(detail, R.id.btn_refresh);
        waitFor("the retry", 150, () -> "订单不存在".equals(toast()));
    }

    @Test
    public void paysTheDepositAndClosesOnlyWhenPaid() {
        String[] id = new String[1];
        login(() -> id[0] = presale(OPEN, 1));
        open(0);
        click(detail, R.id.btn_play);
        // The label names the 20.00 deposit; with the test result false, this attempt fails.
        assertEquals("支付宝支付20.00元", payByAlipay());
        // A failed payment leaves the detail open and the status at 1, even after a full second.
        idleFor(1000);
        assertFalse(detail.isFinishing());
        assertEquals(1, order(id[0]).get("status").getAsInt());

        PayTask.setTestResult(true);
        click(detail, R.id.btn_play);
        payByAlipay();
        finishedWith("支付成功");
        // Status 2 after the deposit; the balance test expects 2 for a deposit-paid order too.
        assertEquals(2, order(id[0]).get("status").getAsInt());
    }

    @Test
    public void cancelsAnUnpaidOrderWithoutDeletingIt() {
        String[] id = new String[1];
        login(() -> id[0] = presale(OPEN, 1));
        open(0);
        click(detail, R.id.btn_view_logistics);
        confirm(false);
        assertFalse(detail.isFinishing());
        click(detail, R.id.btn_view_logistics);
        confirm(true);
        finishedWith("订单已经取消");
        assertEquals(6, order(id[0]).get("status").getAsInt());
    }

    @Test
    public void paysTheBalanceInsideTheWindowAndRefusesBeforeTheSalesDate() {
        String[] id = new String[2];
        login(() -> {
            id[1] = presale(SOON, 2);
            id[0] = presale(OPEN, 2);
        });
        open(1);
        click(detail, R.id.btn_play);
        // A SOON order refuses the balance before any popup, so no popup exists.
        assertEquals("此预售商品未上市，敬请期待!", toast());
        assertNull(shadowOf(detail.getApplication()).getLatestPopupWindow());

        open(0);
        PayTask.setTestResult(true);
        click(detail, R.id.btn_play);
        waitFor("the pay popup", 150, () -> shadowOf(detail.getApplication()).getLatestPopupWindow() != null);
        // The label names the 120.00 balance of the OPEN order.
        assertEquals("支付宝支付120.00元", payByAlipay());
        finishedWith("支付成功");
        assertEquals(3, order(id[0]).get("status").getAsInt());
        // Only the paid order moves to 3; the other stays at 2.
        assertEquals(2, order(id[1]).get("status").getAsInt());
    }

    @Test
    public void asksForARefundAndReportsTheChangeOnBack() {
        String[] id = new String[1];
        login(() -> id[0] = presale(OPEN, 3));
        open(0);
        assertEquals("待发货", status());
        click(detail, R.id.btn_play);
        // Confirming asks for a refund; the item's returnStatus turns 1 and the detail stays open.
        confirm(true);
        waitFor("the refund", 150, () -> "退款审核中".equals(text(detail, R.id.tv_play)));
        assertEquals("提交申请成功", toast());
        assertEquals(1, item(id[0]).get("returnStatus").getAsInt());
        detail.onBackPressed();
        // Back reports result 1 so the list reloads after the refund.
        assertEquals(1, shadowOf(detail).getResultCode());
    }

    @Test
    public void confirmsReceipt() {
        String[] id = new String[1];
        login(() -> id[0] = presale(OPEN, 4));
        open(0);
        assertEquals("待收货", status());
        click(detail, R.id.btn_play);
        confirm(true);
        // Confirming receipt reloads the detail in place instead of finishing, and the order
        // reaches status 5.
        reloaded("已完成");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_finish_time).getVisibility());
        assertEquals(5, order(id[0]).get("status").getAsInt());
    }

    @Test
    public void tracksTheParcel() {
        String[] id = new String[1];
        login(() -> id[0] = presale(OPEN, 4));
        open(0);
        click(detail, R.id.btn_view_logistics);
        Intent track = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExpressInquiryActivity.class.getName(), track.getComponent().getClassName());
        // Tracking opens ExpressInquiryActivity with the item's expressUrl as the url extra.
        assertEquals(item(id[0]).get("expressUrl").getAsString(), track.getStringExtra("url"));
    }

    @Test
    public void deletesAClosedOrder() {
        String[] id = new String[1];
        login(() -> {
            id[0] = presale(SOON, 1);
            // Cancelled before the list loads, so the detail opens closed and offers deletion.
            call("v1/cancelOrder", "orderId", id[0]);
        });
        open(0);
        assertEquals("已关闭", status());
        assertEquals("删除订单", text(detail, R.id.btn_play));
        click(detail, R.id.btn_play);
        confirm(true);
        finishedWith("订单已经删除");
        // Once deleted, the detail endpoint answers with the same message that the error-view test
        // expects.
        assertEquals("订单不存在", api("v1/orderDetail", "orderId", id[0]).get("msg").getAsString());
    }

    @Test
    public void reviewsAReceivedOrder() {
        String[] id = new String[1];
        login(() -> id[0] = presale(OPEN, 5));
        open(0);
        click(detail, R.id.btn_comment);
        Intent review = shadowOf(detail).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), review.getComponent().getClassName());
        EvaluationEntity entity = (EvaluationEntity) review.getSerializableExtra("Evaluation");
        // The review entity carries the item's orderDetailId first.
        assertEquals(item(id[0]).get("orderDetailId").getAsString(), entity.getOrderDetailIds().get(0));
    }

    @Test
    public void opensTheProductOfATappedLine() {
        login(() -> presale(SOON, 1));
        open(0);
        tap(rows(detail, R.id.rl_content).get(0));
        Intent product = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The tapped line passes its product id as a string extra and does not start the pay flow.
        assertEquals("6", product.getStringExtra("productId"));
    }
}
