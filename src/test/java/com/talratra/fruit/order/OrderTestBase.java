/*
 * Builds order state for the order-screen tests by calling the backend directly, then drives
 * MyOrderActivity and MyOrderDetailActivity. A test usually saves an address(), makes an order()
 * or cartOrder() with it, and then optionally pays and ships it through pay() and ship(). It then
 * goes openOrders, tab and openDetail to compare the screens with serverOrder. Row, dialog and
 * started-activity helpers wait on the asynchronous UI before acting and assert that a button is
 * visible before clicking it. resetPayments runs after every test and puts all three SDK test
 * results back to failing.
 */
package com.talratra.fruit.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.order.acitivity.MyOrderActivity;
import com.talratra.fruit.order.acitivity.MyOrderDetailActivity;
import com.talratra.fruit.order.fragment.MyOrderFragment;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shared steps of the order tests: the user's orders made on the stand-in, and the order screens. */
abstract class OrderTestBase extends AppTest {

    /**
     * JUnit runs this even when a test fails halfway through a payment, so a result left true
     * never reaches the next test.
     */
    @After
    public void resetPayments() {
        WXAPIFactory.setTestResult(false);
        PayTask.setTestResult(false);
        UPPayAssistEx.setTestResult(false);
    }

    static String address() {
        // Returns the new addressId, which order() and cartOrder() need.
        return call("v1/saveAddress", "name", "李雷", "phone", "13800138000",
                "address", "海南省,海口市,美兰区", "detailStr", "海甸岛1号").getAsJsonObject().get("addressId").getAsString();
    }

    /** An order of one product line (spec typeId, num) made through v1/createOrder. */
    static String order(String addressId, String typeId, int num) {
        // Every parameter goes in as a string pair, hence String.valueOf(num); the key standarId
        // is kept as the endpoint expects it.
        return call("v1/createOrder", "standarId", typeId, "num", String.valueOf(num), "addressId", addressId)
                .getAsJsonObject().get("orderId").getAsString();
    }

    /** An order of several product lines, put in the cart first. */
    static String cartOrder(String addressId, String... typeIds) {
        // Collects the cart ids as a comma list: two types give "id1,id2", and the separator is
        // skipped before the first id.
        StringBuilder ids = new StringBuilder();
        for (String t : typeIds) {
            JsonObject l = call("v1/addShoppingCart", "typeId", t, "buyNum", "1").getAsJsonObject();
            ids.append(ids.length() == 0 ? "" : ",").append(l.get("cartId").getAsString());
        }
        // A single createOrder covers every line, so the order holds one product line per typeId.
        return call("v1/createOrder", "shoppingCartIds", ids.toString(), "addressId", addressId)
                .getAsJsonObject().get("orderId").getAsString();
    }

    /** Pays an order through the Alipay stand-in set to pay. */
    static void pay(String orderId) {
        // orderInfo from appPay is passed to PayTask.payV2 with the test result set to true, and
        // resultStatus must come back as 9000.
        String info = call("v1/alipay/appPay", "orderInfoId", orderId).getAsJsonObject().get("orderInfo").getAsString();
        PayTask.setTestResult(true);
        try {
            assertEquals("9000", new PayTask(null).payV2(info, true).get("resultStatus"));
        } finally {
            PayTask.setTestResult(false);
        }
    }

    /** Ships an order or one of its items (order detail id) as one parcel; returns the parcel. */
    static JsonObject ship(String id) {
        // The same endpoint takes an order id or an order detail id, so one item can ship apart
        // from the rest.
        return call("test/ship", "orderId", id).getAsJsonObject();
    }

    /** The order as the stand-in shows it in the detail (null once it is deleted). */
    static JsonObject serverOrder(String orderId) {
        JsonElement data = api("v1/orderDetail", "orderId", orderId).get("data");
        // A deleted order comes back as JSON null data; serverStatus, serverItem and itemId expect
        // an order that still exists.
        return data.isJsonNull() ? null : data.getAsJsonObject();
    }

    static int serverStatus(String orderId) {
        return serverOrder(orderId).get("status").getAsInt();
    }

    /** Product line i of the order as the stand-in shows it. */
    static JsonObject serverItem(String orderId, int i) {
        return serverOrder(orderId).getAsJsonArray("productList").get(i).getAsJsonObject();
    }

    static String itemId(String orderId, int i) {
        return serverItem(orderId, i).get("orderDetailId").getAsString();
    }

    /** From the main screen's "my" tab to the order list. */
    static MyOrderActivity openOrders(MainActivity main) {
        click(main, R.id.ll_my_order);
        return next(main, MyOrderActivity.class);
    }

    /** The list of one tab (0 all, 1 to pay, 2 to ship, 3 to receive, 4 done), once it shows n orders. */
    static MyOrderFragment tab(MyOrderActivity orders, int index, int n) {
        // Switching pages alone does not load the list; the 100 ms idle lets the fragment attach
        // before it is fetched.
        ViewPager pager = orders.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        idleFor(100);
        // The fragment is fetched through the pager's adapter at the same index, then checked by
        // shows().
        MyOrderFragment f = (MyOrderFragment) pager.getAdapter().instantiateItem(pager, index);
        shows(f, n);
        return f;
    }

    static void shows(MyOrderFragment f, int n) {
        // An empty list is only known once the "no orders" view shows.
        waitFor(n + " orders on the list", 50, () -> f.getView() != null && list(f).getAdapter().getItemCount() == n
                && (n > 0 || f.getView().findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE));
    }

    static RecyclerView list(MyOrderFragment f) {
        return f.getView().findViewById(R.id.rl_content);
    }

    /** The order row at position i, laid out. */
    static ViewGroup row(MyOrderFragment f, int i) {
        // ll_root inside the row holds one child per product line; last() and openDetail index
        // into those children.
        return (ViewGroup) row(list(f), i).findViewById(R.id.ll_root);
    }

    /** Product line i of an order detail showing n lines, laid out. */
    static View item(Activity detail, int i, int n) {
        RecyclerView rv = detail.findViewById(R.id.rl_content);
        // Waits for all n lines before taking row i, so an index that is too early does not fail
        // by timing.
        waitFor(n + " lines in the detail", 50, () -> rv.getAdapter().getItemCount() == n);
        return row(rv, i);
    }

    /** The last product line of an order row, which holds the status and the buttons. */
    static View last(ViewGroup row) {
        // Relies on the status and buttons being in the last child; an empty row gives
        // getChildAt(-1), which returns null.
        return row.getChildAt(row.getChildCount() - 1);
    }

    static void tap(View v, int id) {
        View b = v.findViewById(id);
        // Asserting visibility first means a hidden button fails the test instead of being clicked
        // anyway; performClick returns true only when a listener ran.
        assertEquals(View.VISIBLE, b.getVisibility());
        assertTrue(b.performClick());
        idleFor(10);
    }

    /** Answers the last confirmation dialog, which must ask {@code question}. */
    static void answer(String question, boolean yes) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(question, ((TextView) d.findViewById(R.id.content)).getText().toString());
        // yes taps submit, no taps cancel, and the dialog must already ask exactly the given
        // question.
        assertTrue(d.findViewById(yes ? R.id.submit : R.id.cancel).performClick());
        idleFor(10);
    }

    /** The activity {@code from} started for a result, skipping others it started meanwhile. */
    static ShadowActivity.IntentForResult forResult(Activity from, Class<? extends Activity> type) {
        // The one-element array lets the lambda hand its find back out to the caller.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(type.getSimpleName() + " started", 50, () -> {
            ShadowActivity.IntentForResult r;
            // Each call consumes started-for-result intents, dropping other activities until the
            // wanted type appears; dropped intents are gone for later calls.
            while (found[0] == null && (r = org.robolectric.Shadows.shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (r.intent.getComponent().getClassName().equals(type.getName())) found[0] = r;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the first product line of order row i and returns the order detail it opens. */
    static MyOrderDetailActivity openDetail(MyOrderActivity orders, MyOrderFragment f, int i) {
        // Child 0 is the first product line, and tapping it starts the detail for a result.
        assertTrue(row(f, i).getChildAt(0).performClick());
        ShadowActivity.IntentForResult asked = forResult(orders, MyOrderDetailActivity.class);
        // setup() creates, starts and resumes the detail from the captured intent, since
        // Robolectric does not launch it.
        return Robolectric.buildActivity(MyOrderDetailActivity.class, asked.intent).setup().get();
    }

    /** The order detail's bottom bar with the order-level buttons. */
    static View bar(Activity detail) {
        return detail.findViewById(R.id.ll_play);
    }

    /** Waits until {@code from} has just started a {@code type} and returns it, created. */
    static <T extends Activity> T awaitNext(Activity from, Class<T> type) {
        waitFor(type.getSimpleName() + " started", 50, () -> {
            Intent i = started(from);
            // Only peeks, so next() below consumes the same intent; the null-component check skips
            // implicit intents.
            return i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName());
        });
        return next(from, type);
    }

    static Intent started(Activity from) {
        return org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity();
    }
}
