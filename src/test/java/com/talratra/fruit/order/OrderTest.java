/*
 * Drives checkout and payment end to end in Robolectric. checkout fills the cart through
 * CartTest.openCart, selects every row, taps settlement and returns the ConfirmOrderActivity it
 * started. The tests then read the order back through api("v1/getOrderList"). popup() finds the
 * payment popup by its btn_play button, submitted() brings a one-line order up to that popup, and
 * pay() picks a payment icon and taps the button. Each payment test lets a first attempt fail,
 * then sets the SDK's static test result to true inside try/finally, and checks both the result
 * panel and the order status the server reports.
 */
package com.talratra.fruit.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.info.activity.AddressManagementActivity;
import com.talratra.fruit.info.activity.EditAddressAcitivity;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.main.shoppingcart.CartTest;
import com.talratra.fruit.order.acitivity.ConfirmOrderActivity;
import com.talratra.fruit.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.talratra.fruit.order.StandIn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTest {

    /** Fills the cart (typeId, count pairs), selects every row and checks out. */
    static ConfirmOrderActivity checkout(boolean withAddress, String... lines) {
        Fragment cart = CartTest.openCart(lines);
        // The address is saved after the cart opens but before settlement, so the confirm screen
        // finds it when it loads; the final 1 goes with the default address that the J123 test
        // expects.
        if (withAddress) addAddress("张三", "广东省,深圳市,南山区", "科技园1号", 1);
        View root = cart.getView();
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        // The adapter fills in asynchronously, and tapping the select control before the rows
        // exist would select nothing.
        waitFor("the cart", () -> rv.getAdapter().getItemCount() == lines.length / 2);
        // outside() looks for an iv_status that is not inside the list, so a single row's own
        // checkbox is never tapped.
        tap(outside(root, rv, R.id.iv_status));
        tap(root.findViewById(R.id.btn_settlement));
        // next() takes the activity that the cart's host started, so settlement must have started
        // ConfirmOrderActivity and nothing else.
        return next(cart.getActivity(), ConfirmOrderActivity.class);
    }

    /** The pay popup, or null when the latest popup is not it. */
    static PopupWindow popup() {
        // Robolectric records only the most recent popup per application, and btn_play identifies
        // the pay popup, so any other popup counts as no popup; the refused-order test relies on
        // that with assertNull.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.getContentView().findViewById(R.id.btn_play) != null ? popup : null;
    }

    static JsonObject order() {
        // Reads entry 0 and throws if the list is empty, so callers first wait for the pay popup,
        // which appears only once the order exists.
        return api("v1/getOrderList", "status", "0", "page", "1").getAsJsonObject("data")
                .getAsJsonArray("orderList").get(0).getAsJsonObject();
    }

    /** J123: default address, its express fee and the total. */
    @Test
    public void checkoutShowsTheDefaultAddressWithItsFeeAndTheTotal() {
        // Two units of type 101, with the default address added inside checkout.
        ConfirmOrderActivity confirm = checkout(true, "101", "2");
        // The fee arrives after the address loads, so the total is asserted only once the postage
        // text has appeared.
        waitFor("the fee", () -> text(confirm, R.id.tv_postage).equals("快递 ¥16.0"));
        assertEquals("75.80", text(confirm, R.id.tv_total_price));
        assertEquals(View.GONE, confirm.findViewById(R.id.rl_weikuan).getVisibility());
        assertEquals("张三", text(confirm, R.id.tv_name));
        assertEquals("13800000000", text(confirm, R.id.tv_phone));
        assertEquals("广东省,深圳市,南山区科技园1号", text(confirm, R.id.tv_address));
    }

    /** J124 (and J68 picking from checkout): no address is refused, an added or picked address comes back. */
    @Test
    public void anAddressAddedOrPickedAtCheckoutComesBackAndTheFeeFollows() {
        // With no saved address, the screen shows rl_not_address instead of an address.
        ConfirmOrderActivity confirm = checkout(false, "1001", "1");
        waitFor("no address", () -> confirm.findViewById(R.id.rl_not_address).getVisibility() == View.VISIBLE);
        // Settlement is refused with a toast while no address is chosen.
        click(confirm, R.id.btn_settlement);
        assertEquals("请选择收获地址", toast());
        addAddress("李四", "北京市,北京市,海淀区", "中关村2号", 1);

        click(confirm, R.id.rl_not_address);
        AddressManagementActivity list = next(confirm, AddressManagementActivity.class);
        RecyclerView rv = list.findViewById(R.id.rl_content);
        waitFor("the addresses", () -> rv.getAdapter().getItemCount() == 1);
        click(list, R.id.btn_add);
        EditAddressAcitivity edit = next(list, EditAddressAcitivity.class);
        type(edit, R.id.et_name, "王五");
        type(edit, R.id.et_phone, "13800138000");
        type(edit, R.id.et_address, "广东省,广州市,天河区");
        type(edit, R.id.et_detailed_address, "珠江新城");
        // tv_right saves the edit, and the wait at 92 holds until the save has finished the edit
        // screen.
        click(edit, R.id.tv_right);
        waitFor("the save", edit::isFinishing);
        // Results must travel in order: the edit screen reports to the list, then the list reports
        // the new address to checkout; skipping the first step leaves checkout unchanged.
        returnResult(edit, list);
        returnResult(list, confirm);
        assertEquals("王五", text(confirm, R.id.tv_name));
        assertEquals("广东省,广州市,天河区珠江新城", text(confirm, R.id.tv_address));
        // The fee follows the new address, so the wait is on the recomputed total, and the new
        // postage is asserted after it.
        waitFor("the fee", () -> text(confirm, R.id.tv_total_price).equals("51.00"));
        assertEquals("快递 ¥6.0", text(confirm, R.id.tv_postage));

        // Once an address is shown, rl_has_address opens the picker, which now lists both saved
        // addresses.
        click(confirm, R.id.rl_has_address);
        AddressManagementActivity pick = next(confirm, AddressManagementActivity.class);
        RecyclerView rows = pick.findViewById(R.id.rl_content);
        waitFor("the addresses", () -> rows.getAdapter().getItemCount() == 2);
        // Row 0 holds the address saved through the api; tapping its content picks it and returns
        // it to checkout.
        tap(row(rows, 0).findViewById(R.id.layout_content));
        returnResult(pick, confirm);
        assertEquals("李四", text(confirm, R.id.tv_name));
        assertEquals("北京市,北京市,海淀区中关村2号", text(confirm, R.id.tv_address));
        click(confirm, R.id.btn_settlement);
        waitFor("the order", () -> popup() != null);
        // The order carries the picked receiver, not the address added earlier through the edit
        // screen.
        assertEquals("李四", order().get("receiverName").getAsString());
    }

    /** J125: the order on the stand-in, the ordered lines leave the cart, a second tap pays the same order. */
    @Test
    public void submitCreatesTheOrderAndTheOrderedLinesLeaveTheCart() {
        // Two lines of one unit each, so the order's productList should hold 2 entries.
        ConfirmOrderActivity confirm = checkout(true, "101", "1", "801", "1");
        waitFor("the fee", () -> text(confirm, R.id.tv_total_price).equals("105.90"));
        // Added after checkout opened, so it is not part of the order and must be the only cart
        // line left afterwards.
        addToCart("1101", 1);
        click(confirm, R.id.btn_settlement);
        waitFor("the order", () -> popup() != null && popup().isShowing());
        JsonObject order = order();
        // The server total matches the screen's 105.90 within 0.001.
        assertEquals(105.9, order.get("totalMoney").getAsDouble(), 0.001);
        // Status 1 is what an unpaid, just-submitted order reports; the payment tests compare
        // against it later.
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(2, order.getAsJsonArray("productList").size());
        assertEquals(1, cart().size());
        assertEquals("1101", cart().get(0).getAsJsonObject().get("typeId").getAsString());

        popup().dismiss();
        click(confirm, R.id.btn_settlement);
        assertTrue(popup().isShowing());
        assertEquals(1, api("v1/getOrderList", "status", "0", "page", "1").getAsJsonObject("data")
                .getAsJsonArray("orderList").size());
    }

    /** J125 error path: the stand-in refuses the order. */
    @Test
    public void aSubmitTheStandInRefusesShowsItsMessageAndCreatesNoOrder() {
        ConfirmOrderActivity confirm = checkout(true, "101", "1");
        waitFor("the fee", () -> text(confirm, R.id.tv_total_price).equals("37.90"));
        // The cart line is deleted behind the screen's back, so createOrder is refused with the
        // message the test then waits for.
        api("v1/deleteShoppingCart", "cartId", cart().get(0).getAsJsonObject().get("cartId").getAsString());
        click(confirm, R.id.btn_settlement);
        waitFor("the refusal", () -> "购物车商品不存在".equals(toast()));
        // No popup or a non-pay popup both give null here.
        assertNull(popup());
        assertEquals(0, api("v1/getOrderList", "status", "0", "page", "1").getAsJsonObject("data")
                .getAsJsonArray("orderList").size());
    }

    /** Submits a one-line order and taps the pay button for the given way of paying. */
    static ConfirmOrderActivity submitted() {
        // One unit of type 401 with the default address; the 6.0 fee is awaited so the order is
        // sent with it.
        ConfirmOrderActivity confirm = checkout(true, "401", "1");
        waitFor("the fee", () -> text(confirm, R.id.tv_postage).equals("快递 ¥6.0"));
        click(confirm, R.id.btn_settlement);
        waitFor("the order", () -> popup() != null && popup().isShowing());
        return confirm;
    }

    static void pay(ConfirmOrderActivity confirm, int way) {
        // Reopens the popup after a continue-pay closed it; this relies on the latest popup still
        // being the pay popup.
        if (!popup().isShowing()) click(confirm, R.id.btn_settlement);
        // way is the id of a payment option inside the popup, and it must be tapped before
        // btn_play so the button pays that way.
        tap(popup().getContentView().findViewById(way));
        tap(popup().getContentView().findViewById(R.id.btn_play));
    }

    static void result(ConfirmOrderActivity confirm, String status, int orderStatus) {
        // ll_root2 is the result panel; the screen text and the server status must agree, 1 after
        // a failure and 3 after a success.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_root2).getVisibility());
        assertEquals(status, text(confirm, R.id.tv_status));
        assertEquals(orderStatus, order().get("status").getAsInt());
    }

    /** J126/J127 with UnionPay: it answers through onActivityResult; after the result the app goes home. */
    @Test
    public void payWithUnionPay() {
        ConfirmOrderActivity confirm = submitted();
        pay(confirm, R.id.iv_status_union_pay);
        // UnionPay reports back through an activity result, so the test must create its activity
        // and return its result to checkout.
        unionPayAnswers(confirm);
        result(confirm, "支付失败", 1);
        // Continue-pay switches back to the ll_root view, from which settlement can reopen the
        // popup.
        click(confirm, R.id.btn_continue_pay);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_root).getVisibility());

        // Set inside try/finally so a failed assertion cannot leave payments succeeding for the
        // next test.
        UPPayAssistEx.setTestResult(true);
        try {
            pay(confirm, R.id.iv_status_union_pay);
            unionPayAnswers(confirm);
        } finally {
            UPPayAssistEx.setTestResult(false);
        }
        result(confirm, "支付成功", 3);
        // After a success there is nothing left to continue, so that button is hidden.
        assertEquals(View.GONE, confirm.findViewById(R.id.btn_continue_pay).getVisibility());
        click(confirm, R.id.btn_go_home);
        goneHome(confirm);
    }

    private static void unionPayAnswers(ConfirmOrderActivity confirm) {
        // The SDK starts its activity asynchronously, and peek leaves the intent queued for the
        // get on the next line.
        waitFor("UnionPay", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent started = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        // Creates the payment activity from the captured intent so it can produce a result, which
        // returnResult feeds into checkout's onActivityResult.
        Activity uppay = Robolectric.buildActivity(PayActivity.class, started).create().get();
        returnResult(uppay, confirm);
    }

    private static void goneHome(ConfirmOrderActivity confirm) {
        // Consumes the next started intent: after a result, leaving must start MainActivity and
        // finish checkout.
        Intent home = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(confirm.isFinishing());
    }

    /** J126/J127 with WeChat: it answers by starting the app's WXPayEntryActivity; back after the result goes home. */
    @Test
    public void payWithWeChat() {
        ConfirmOrderActivity confirm = submitted();
        pay(confirm, R.id.iv_wechat_status);
        weChatAnswers(confirm);
        result(confirm, "支付失败", 1);
        click(confirm, R.id.btn_continue_pay);
        // Reopened, the popup is on UnionPay again, and pays as its label says.
        click(confirm, R.id.btn_settlement);
        // After continue-pay the popup is on UnionPay again, so btn_play alone goes through
        // UnionPay and needs unionPayAnswers.
        assertTrue(text(popup().getContentView(), R.id.btn_play).startsWith("银联支付"));
        tap(popup().getContentView().findViewById(R.id.btn_play));
        unionPayAnswers(confirm);
        // Back to the ll_root view before the WeChat attempt that succeeds.
        click(confirm, R.id.btn_continue_pay);

        WXAPIFactory.setTestResult(true);
        try {
            pay(confirm, R.id.iv_wechat_status);
            weChatAnswers(confirm);
        } finally {
            WXAPIFactory.setTestResult(false);
        }
        result(confirm, "支付成功", 3);
        // After a WeChat result, back goes home instead of returning to the cart.
        confirm.onBackPressed();
        goneHome(confirm);
    }

    private static void weChatAnswers(ConfirmOrderActivity confirm) {
        waitFor("WeChat", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        // Creating WXPayEntryActivity from the started intent is how the answer reaches checkout;
        // no activity result is returned here.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(confirm).getNextStartedActivity()).create();
    }

    /** J126/J127 with Alipay: it answers on the event bus; the title bar's back icon after the result goes home. */
    @Test
    public void payWithAlipay() {
        ConfirmOrderActivity confirm = submitted();
        pay(confirm, R.id.iv_ali_status);
        // Alipay starts no activity that the test can see, so the wait is on the result panel.
        waitFor("Alipay", () -> confirm.findViewById(R.id.ll_root2).getVisibility() == View.VISIBLE);
        result(confirm, "支付失败", 1);
        click(confirm, R.id.btn_continue_pay);

        PayTask.setTestResult(true);
        try {
            pay(confirm, R.id.iv_ali_status);
            // Waits on the status text, which tells this success apart from the failure panel that
            // was shown earlier.
            waitFor("Alipay", () -> text(confirm, R.id.tv_status).equals("支付成功"));
        } finally {
            PayTask.setTestResult(false);
        }
        result(confirm, "支付成功", 3);
        // iv_left is the title bar's back icon, the third way home that is covered here.
        click(confirm, R.id.iv_left);
        goneHome(confirm);
    }
}
