/*
 * Exercises the order detail screen across an order's life: what it shows for each status, paying
 * from it with WeChat and UnionPay, deleting, refunding, tracking, confirming receipt, and opening
 * the review and product pages. Each test sets the order's state directly on the server through
 * the base class's calls. It then opens the detail, either from the orders list or by building it
 * with an orderId extra, and waits for the asynchronous load before asserting. After each server
 * change the test calls onRefresh itself. Screens that close report back through a result intent
 * whose refresh flag is set.
 */
package com.talratra.fruit.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.order.acitivity.ConfirmOrderActivity;
import com.talratra.fruit.order.acitivity.EvaluationActivity;
import com.talratra.fruit.order.acitivity.ExpressInquiryActivity;
import com.talratra.fruit.order.acitivity.MyOrderActivity;
import com.talratra.fruit.order.acitivity.MyOrderDetailActivity;
import com.talratra.fruit.order.entity.EvaluationEntity;
import com.talratra.fruit.order.fragment.MyOrderFragment;
import com.talratra.fruit.wxapi.WXPayEntryActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderDetailTest extends OrderTestBase {

    /** J94: address, product lines, totals, times and the buttons of the order's status. */
    @Test
    public void detailShowsAddressItemsTotalsTimesAndTheButtonsOfItsStatus() throws Exception {
        MainActivity main = login(newPhone());
        // A two-line order left unpaid, so the detail opens in the to-pay state.
        String o = cartOrder(address(), "101", "401");
        MyOrderActivity orders = openOrders(main);
        // Opens the detail from the first row of the all-orders tab, which is expected to hold one
        // order.
        MyOrderDetailActivity detail = openDetail(orders, tab(orders, 0, 1), 0);
        waitFor("the detail", 50, () -> "待付款".equals(text(detail, R.id.tv_status)));
        assertEquals("李雷", text(detail, R.id.tv_name));
        assertEquals("13800138000", text(detail, R.id.tv_phone));
        assertEquals("海南省 海口市 美兰区 海甸岛1号", text(detail, R.id.tv_address));
        assertEquals("订单编号：" + serverOrder(o).get("orderNo").getAsString(), text(detail, R.id.tv_order_number));
        assertTrue(text(detail, R.id.tv_order_time).startsWith("下单时间：20"));
        // The delivery time stays hidden until the order ships; after shipping it is checked
        // again, now visible.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_delivery_time).getVisibility());
        assertEquals("海南金钻凤梨", text(item(detail, 0, 2), R.id.tv_fruit));
        // Only the last line carries the order's subtotal and freight, so the first line hides its
        // subtotal row.
        assertEquals(View.GONE, item(detail, 0, 2).findViewById(R.id.rl_subtotal).getVisibility());
        View lastLine = item(detail, 1, 2);
        assertEquals("新疆阿克苏冰糖心苹果", text(lastLine, R.id.tv_fruit));
        // The subtotal 83.80 and the freight note of 14.00 both sit on the last line.
        assertEquals("83.80", text(lastLine, R.id.tv_subtotal));
        assertEquals("(含运费¥14.00)", text(lastLine, R.id.tv_freight));
        // Unpaid, the bar's btn_play pays and btn_view_logistics cancels; the same ids take other
        // labels in other statuses.
        assertEquals("去支付", text(bar(detail), R.id.btn_play));
        assertEquals("取消订单", text(bar(detail), R.id.btn_view_logistics));

        pay(o);
        ship(o);
        // The server changed behind the screen, so the test reloads by calling onRefresh directly.
        detail.onRefresh();
        waitFor("shipped", 50, () -> "待收货".equals(text(detail, R.id.tv_status)));
        assertTrue(text(detail, R.id.tv_delivery_time).startsWith("发货时间：20"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_delivery_time).getVisibility());
        // Once the order ships, the order-level pay button is gone and receipt is confirmed per
        // line, here on the last line.
        assertEquals(View.GONE, bar(detail).findViewById(R.id.btn_play).getVisibility());
        assertEquals("确认收货", text(item(detail, 1, 2), R.id.btn_play));

        // A refresh that fails keeps what is shown and says why.
        String port = stopAnswering();
        try {
            detail.onRefresh();
            // Waits for any toast other than the code-sent message from logging in, so a stale
            // toast cannot satisfy the wait.
            waitFor("the error", 50, () -> !"验证码已发送，请注意查收".equals(toast()) && toast() != null);
        } finally {
            // stopAnswering returns the port it replaced. Restoring it in finally keeps later
            // server calls working even if the wait times out.
            System.setProperty("fruit.api.port", port);
        }
        // The error view stays hidden because content is already on screen; the status shown
        // before the failure remains.
        assertEquals(View.GONE, detail.findViewById(R.id.view_net_error).getVisibility());
        assertEquals("待收货", text(detail, R.id.tv_status));

        // Both lines must be confirmed before the whole order counts as finished.
        call("v1/confirmReceiveProduct", "orderDetailId", itemId(o, 0));
        call("v1/confirmReceiveProduct", "orderDetailId", itemId(o, 1));
        detail.onRefresh();
        waitFor("received", 50, () -> "已完成".equals(text(detail, R.id.tv_status)));
        assertTrue(text(detail, R.id.tv_finish_time).startsWith("完成时间：20"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_finish_time).getVisibility());
        // A finished order offers the review button on the bar.
        assertEquals(View.VISIBLE, bar(detail).findViewById(R.id.btn_comment).getVisibility());
    }

    /** A presale line, its deposit paid, shows its price and, being the last line, the order's totals. */
    @Test
    public void presaleLineInTheDetail() {
        login(newPhone());
        String o = Presales.presale(Presales.OPEN, 2);
        // Built straight from an orderId extra, without the list. No wait follows, so the values
        // below must be present once setup returns.
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, new Intent().putExtra("orderId", o)).setup().get();
        View line = item(detail, 0, 1);
        // The unit price 128.00 differs from the subtotal 120.00. Both, with the 12.00 freight,
        // sit on this one line because it is also the last.
        assertEquals("128.00", text(line, R.id.tv_price));
        assertEquals("120.00", text(line, R.id.tv_subtotal));
        assertEquals("(含运费¥12.00)", text(line, R.id.tv_freight));
    }

    /** J95: pay in the detail; unpaid it stays, paid (here by UnionPay) it closes asking the list to reload. */
    @Test
    public void payInTheDetail() {
        MainActivity main = login(newPhone());
        address();
        // Bought on the product page through the checkout screen, leaving the pay dialog unpaid.
        Activity page = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("productId", "8")).setup().get();
        waitFor("the product", 50, () -> text(page, R.id.tv_title).contains("枸杞"));
        click(page, R.id.btn_buy);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.btn_spec_confirm);
        ConfirmOrderActivity checkout = next(page, ConfirmOrderActivity.class);
        waitFor("the default address", 50, () -> "李雷".equals(text(checkout, R.id.tv_name)));
        click(checkout, R.id.btn_settlement);
        // The pay dialog opens with UnionPay selected, and its button shows the amount 68.00.
        waitFor("the pay dialog", 50, () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.btn_play).equals("银联支付68.00元"));
        // Closing the dialog leaves the order unpaid, at status 1.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.iv_close);

        MyOrderActivity orders = openOrders(main);
        MyOrderDetailActivity detail = openDetail(orders, tab(orders, 0, 1), 0);
        waitFor("the detail", 50, () -> "待付款".equals(text(detail, R.id.tv_status)));
        // Reads the order id from the server's status-1 list; the new user has only this order.
        String o = call("v1/getOrderList", "status", "1").getAsJsonObject().getAsJsonArray("orderList")
                .get(0).getAsJsonObject().get("orderId").getAsString();

        tap(bar(detail), R.id.btn_play);
        // This PopupWindow is fetched once and tapped again after the second tap on pay, so the
        // detail has to reuse the same dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("银联支付68.00元", text(popup.getContentView(), R.id.btn_play));
        tap(popup.getContentView(), R.id.iv_wechat_status);
        tap(popup.getContentView(), R.id.btn_play);
        // Choosing WeChat starts WXPayEntryActivity. WXAPIFactory.setTestResult is not called
        // here, so after idling the order is still at status 1 and the detail stays open.
        awaitNext(detail, WXPayEntryActivity.class);
        idleFor(300);
        assertFalse(detail.isFinishing());
        assertEquals(1, serverStatus(o));

        // Forces the UnionPay SDK to report success.
        UPPayAssistEx.setTestResult(true);
        tap(bar(detail), R.id.btn_play);
        tap(popup.getContentView(), R.id.iv_status_union_pay);
        tap(popup.getContentView(), R.id.btn_play);
        // UnionPay is started for a result; the test builds PayActivity from that intent and hands
        // its result back by hand.
        ShadowActivity.IntentForResult asked = forResult(detail, PayActivity.class);
        PayActivity unionPay = Robolectric.buildActivity(PayActivity.class, asked.intent).setup().get();
        shadowOf(detail).receiveResult(asked.intent, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        waitFor("paid", 50, detail::isFinishing);
        assertEquals("支付成功", toast());
        // The detail finishes with result code 1 and the refresh flag set.
        assertEquals(1, shadowOf(detail).getResultCode());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("refresh", false));
        // Status 3 is the paid, not yet shipped state asserted throughout these tests.
        assertEquals(3, serverStatus(o));
    }

    /** J97: delete a closed order in the detail. */
    @Test
    public void deleteInTheDetail() {
        MainActivity main = login(newPhone());
        String o = order(address(), "801", 1);
        // cancelOrder on the server closes the order before the screen opens.
        call("v1/cancelOrder", "orderId", o);
        MyOrderActivity orders = openOrders(main);
        MyOrderDetailActivity detail = openDetail(orders, tab(orders, 0, 1), 0);
        waitFor("the detail", 50, () -> "已关闭".equals(text(detail, R.id.tv_status)));
        // A closed order's only action is delete, on btn_play.
        assertEquals("删除订单", text(bar(detail), R.id.btn_play));
        tap(bar(detail), R.id.btn_play);
        // Declining the confirmation must leave the screen open.
        answer("您确定要删除订单吗？", false);
        assertFalse(detail.isFinishing());
        tap(bar(detail), R.id.btn_play);
        answer("您确定要删除订单吗？", true);
        waitFor("deleted", 50, detail::isFinishing);
        assertEquals("订单已经删除", toast());
        // Deleting finishes with the refresh flag set, and serverOrder then finds nothing.
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("refresh", false));
        assertNull(serverOrder(o));
    }

    /** J98: ask a refund for the whole (one-product) order; going back then asks the list to reload. */
    @Test
    public void refundPerOrderInTheDetail() {
        MainActivity main = login(newPhone());
        String o = order(address(), "801", 1);
        pay(o);
        MyOrderActivity orders = openOrders(main);
        MyOrderDetailActivity detail = openDetail(orders, tab(orders, 0, 1), 0);
        waitFor("the detail", 50, () -> "待发货".equals(text(detail, R.id.tv_status)));
        // Paid but not shipped, the one-product order offers a refund on the bar rather than per
        // line.
        assertEquals("申请退款", text(bar(detail), R.id.btn_play));
        tap(bar(detail), R.id.btn_play);
        answer("您确定要申请退款吗？", true);
        // Once the refund is asked, the bar's tv_play shows its state in place of the button.
        waitFor("asked", 50, () -> "退款审核中".equals(text(bar(detail), R.id.tv_play)));
        assertEquals("提交申请成功", toast());
        // returnStatus 1 marks the pending refund on the server's first line.
        assertEquals(1, serverItem(o, 0).get("returnStatus").getAsInt());
        // test/refund with agree 0 refuses the refund, so a reload shows the refused state.
        call("test/refund", "orderDetailId", itemId(o, 0), "agree", "0");
        detail.onRefresh();
        waitFor("refused", 50, () -> "已拒绝退款".equals(text(bar(detail), R.id.tv_play)));
        // Leaving through iv_left after a change still returns refresh set to true.
        click(detail, R.id.iv_left);
        assertTrue(detail.isFinishing());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("refresh", false));
    }

    /** J99, J100: track the parcel, then confirm receipt, in the detail. */
    @Test
    public void trackAndConfirmReceiptInTheDetail() {
        MainActivity main = login(newPhone());
        String o = order(address(), "801", 1);
        pay(o);
        // ship returns the shipment JSON; its expressUrl is what the tracking page must load.
        String url = ship(o).get("expressUrl").getAsString();
        MyOrderActivity orders = openOrders(main);
        MyOrderDetailActivity detail = openDetail(orders, tab(orders, 0, 1), 0);
        waitFor("the detail", 50, () -> "待收货".equals(text(detail, R.id.tv_status)));

        assertEquals("查看物流", text(bar(detail), R.id.btn_view_logistics));
        tap(bar(detail), R.id.btn_view_logistics);
        // A single parcel opens the web tracking page directly.
        ExpressInquiryActivity page = next(detail, ExpressInquiryActivity.class);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());

        assertEquals("确认收货", text(bar(detail), R.id.btn_play));
        tap(bar(detail), R.id.btn_play);
        // Declining keeps status 4, shipped; accepting below moves the order to 5, finished.
        answer("您确定要确认收货吗？", false);
        idleFor(300);
        assertEquals(4, serverStatus(o));
        tap(bar(detail), R.id.btn_play);
        answer("您确定要确认收货吗？", true);
        waitFor("received", 50, () -> "已完成".equals(text(detail, R.id.tv_status)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_finish_time).getVisibility());
        assertEquals(5, serverStatus(o));
    }

    /** J101, J102: a finished order offers its review; a product line opens the product page. */
    @Test
    public void reviewAndProductTapInTheDetail() {
        MainActivity main = login(newPhone());
        String o = order(address(), "401", 1);
        pay(o);
        ship(o);
        // Confirming the only line finishes the order.
        call("v1/confirmReceiveProduct", "orderDetailId", itemId(o, 0));
        MyOrderActivity orders = openOrders(main);
        MyOrderDetailActivity detail = openDetail(orders, tab(orders, 0, 1), 0);
        waitFor("the detail", 50, () -> "已完成".equals(text(detail, R.id.tv_status)));

        tap(bar(detail), R.id.btn_comment);
        Intent review = started(detail);
        assertEquals(EvaluationActivity.class.getName(), next(detail, EvaluationActivity.class).getClass().getName());
        // The review intent carries an EvaluationEntity listing the order detail ids to review,
        // here just the single line.
        EvaluationEntity e = (EvaluationEntity) review.getSerializableExtra("Evaluation");
        assertEquals(Arrays.asList(itemId(o, 0)), e.getOrderDetailIds());

        // Tapping the product line opens the product page with that product's id.
        assertTrue(item(detail, 0, 1).performClick());
        Intent product = started(detail);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("4", product.getStringExtra("productId"));
    }
}
