/*
 * Tests the cart tab against the cart the server holds: the list and tab badge, selecting rows and
 * totals, retry and refresh after a failed load, changing quantities, deleting in edit mode, and
 * checkout. openCart logs in a new user and puts lines in the cart through the server. It then
 * launches the app again and selects tab 2, so the cart fragment's first load already sees those
 * lines. Helpers such as cart() read the cart back from the server, so each change is checked both
 * on screen and on the server.
 */
package com.talratra.fruit.main.shoppingcart;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.order.acitivity.ConfirmOrderActivity;
import com.talratra.fruit.order.entity.ConfirmOrderEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.talratra.fruit.order.StandIn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends AppTest {

    /** Logs a new user in, fills the cart on the stand-in and starts the app again on the cart tab. */
    public static Fragment openCart(String... lines) {
        login(newPhone());
        // lines holds pairs of type id and count; for example "101", "2" adds two pieces of type
        // 101.
        for (int i = 0; i < lines.length; i += 2) addToCart(lines[i], Integer.parseInt(lines[i + 1]));
        // Launched after the cart is filled, so the first load finds the lines.
        MainActivity main = (MainActivity) launch();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).select();
        // The cart fragment is tagged "tab2".
        return main.getSupportFragmentManager().findFragmentByTag("tab2");
    }

    /**
     * The badge lives in the custom view of tab 2 in the TabLayout.
     */
    static TextView badge(Fragment cart) {
        TabLayout tabs = cart.getActivity().findViewById(R.id.tablayout);
        return tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_tab_badge);
    }

    /** J26 list and badge, J28 rows and select all with every price kind, J32 row tap. */
    @Test
    public void cartTabListsTheCartWithItsBadgeAndTotalsTheSelectedRows() {
        // Four lines, one of them with a count of 2, so 5 pieces in all.
        Fragment cart = openCart("501", "1", "201", "1", "101", "2", "401", "1");
        View root = cart.getView();
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        waitFor("the cart", () -> rv.getAdapter().getItemCount() == 4);
        assertEquals("新疆阿克苏冰糖心苹果", text(row(rv, 0), R.id.tv_title));
        assertEquals("海南金钻凤梨", text(row(rv, 1), R.id.tv_title));
        assertEquals("2", text(row(rv, 1), R.id.tv_num));
        View badge = badge(cart);
        // The badge counts lines, not pieces: 4 lines, although they hold 5 pieces.
        assertEquals("4", ((TextView) badge).getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Selecting only the 2-piece row gives 59.80, that is 29.90 each, and the settlement label
        // shows the number of selected rows.
        tap(row(rv, 1).findViewById(R.id.iv_status));
        assertEquals("59.80", text(root, R.id.tv_total_price));
        assertEquals("结算(1)", text(root, R.id.btn_settlement));
        // The iv_status view outside the list is the select-all control.
        View all = outside(root, rv, R.id.iv_status);
        tap(all);
        assertEquals("386.70", text(root, R.id.tv_total_price));
        tap(row(rv, 0).findViewById(R.id.iv_status));
        // 386.70 − 346.80 = 39.90 is row 0's line total, which drops out when that row is
        // unselected.
        assertEquals("346.80", text(root, R.id.tv_total_price));
        tap(all);
        // Select-all with one row unselected selects every row again.
        assertEquals("386.70", text(root, R.id.tv_total_price));
        tap(all);
        // A further tap clears every row; with nothing selected the settlement label has no count.
        assertEquals("0.00", text(root, R.id.tv_total_price));
        assertEquals("结算", text(root, R.id.btn_settlement));

        // Tapping the row itself, not its checkbox, opens the product, here id 1.
        tap(row(rv, 1));
        Intent product = shadowOf(cart.getActivity()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra("productId"));
    }

    /** J27: the retry button after a failed load, then pull to refresh. */
    @Test
    public void retryAfterAFailedLoadAndPullToRefreshReloadTheCart() {
        login(newPhone());
        Fragment cart;
        View error;
        // Launching while the server does not answer makes the cart's first load fail; the port is
        // restored in the finally block.
        String port = stopAnswering();
        try {
            MainActivity main = (MainActivity) launch();
            cart = main.getSupportFragmentManager().findFragmentByTag("tab2");
            error = cart.getView().findViewById(R.id.view_net_error);
            waitFor("the load to fail", () -> error.getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("fruit.api.port", port);
        }
        RecyclerView rv = cart.getView().findViewById(R.id.recycler_view);
        // Added after the failure, so the single row after the retry shows the cart was fetched
        // again.
        addToCart("801", 1);
        tap(cart.getView().findViewById(R.id.btn_refresh));
        // Lets the retry's posted work and its request start.
        idleFor(1000);
        waitFor("the retry", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, error.getVisibility());

        // Another line, which the refresh must pick up.
        addToCart("1001", 1);
        ((SwipeRefreshLayout.OnRefreshListener) cart).onRefresh();
        idleFor(300);
        // The fragment is itself the refresh listener; calling it directly reloads the cart with 2
        // lines.
        waitFor("the refresh", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals("新疆和田大枣", text(row(rv, 0), R.id.tv_title));
    }

    /** J29: minus, plus and typed counts, capped by the stock. */
    @Test
    public void minusPlusAndTypingChangeTheQuantityOnTheStandInUpToTheStock() {
        Fragment cart = openCart("302", "1");
        // The stock limit the checks below compare against, from entry 1 of product 3's type list.
        int stock = api("v1/getProductDetail", "productId", "3").getAsJsonObject("data")
                .getAsJsonArray("typeList").get(1).getAsJsonObject().get("stock").getAsInt();
        View root = cart.getView();
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        waitFor("the cart", () -> rv.getAdapter().getItemCount() == 1);
        // The row is selected so the total follows its count.
        tap(row(rv, 0).findViewById(R.id.iv_status));
        TextView num = row(rv, 0).findViewById(R.id.tv_num);

        // The test waits for plus because the count changes only after the server call.
        tap(row(rv, 0).findViewById(R.id.tv_add));
        waitFor("plus", () -> num.getText().toString().equals("2"));
        assertEquals(2, cart().get(0).getAsJsonObject().get("buyNum").getAsInt());
        // 2 × 229.00 = 458.00.
        assertEquals("458.00", text(root, R.id.tv_total_price));
        // Minus changes the field at once, and the server catches up afterwards.
        tap(row(rv, 0).findViewById(R.id.tv_reduce));
        assertEquals("1", num.getText().toString());
        waitFor("minus", () -> cart().get(0).getAsJsonObject().get("buyNum").getAsInt() == 1);
        // At 1, minus does nothing; the count does not go below 1.
        tap(row(rv, 0).findViewById(R.id.tv_reduce));
        assertEquals("1", num.getText().toString());

        // A typed 0 is refused with a toast and the old count stays.
        typeCount(num, "0");
        assertEquals("数量超出范围", toast());
        assertEquals("1", num.getText().toString());
        typeCount(num, "2");
        waitFor("the typed count", () -> cart().get(0).getAsJsonObject().get("buyNum").getAsInt() == 2);
        // An empty field commits as 1.
        typeCount(num, "");
        assertEquals("1", num.getText().toString());
        waitFor("the empty count", () -> cart().get(0).getAsJsonObject().get("buyNum").getAsInt() == 1);
        // A count above the stock is lowered to the stock, both on screen and on the server.
        typeCount(num, "999");
        waitFor("the typed count", () -> num.getText().toString().equals(String.valueOf(stock)));
        assertEquals(stock, cart().get(0).getAsJsonObject().get("buyNum").getAsInt());
        // The total is 229 times the stock, with two decimals as the screen shows it.
        assertEquals(String.format("%.2f", 229.0 * stock), text(root, R.id.tv_total_price));
        // Plus at the stock limit only shows the maximum-stock toast.
        tap(row(rv, 0).findViewById(R.id.tv_add));
        waitFor("the stock toast", () -> "商品已达最大库存".equals(toast()));
        assertEquals(String.valueOf(stock), num.getText().toString());
    }

    /** Types into a row's count field and leaves it, the way the field commits a count. */
    private static void typeCount(TextView num, String count) {
        // The field commits when it loses focus, so it is focused, changed, then unfocused.
        num.requestFocus();
        num.setText(count);
        num.clearFocus();
        // Waits for the request that the commit sent.
        waitForNetwork();
    }

    /** J30: edit mode deletes the selected rows. */
    @Test
    public void editModeDeletesTheSelectedRowsOnTheStandIn() {
        Fragment cart = openCart("101", "1", "401", "1", "801", "1");
        View root = cart.getView();
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        waitFor("the cart", () -> rv.getAdapter().getItemCount() == 3);
        // tv_right toggles edit mode, and its label changes with it.
        tap(root.findViewById(R.id.tv_right));
        assertEquals("完成", text(root, R.id.tv_right));
        // In edit mode settlement deletes the selected rows; with none selected, all three rows
        // stay.
        tap(root.findViewById(R.id.btn_settlement));
        assertEquals(3, rv.getAdapter().getItemCount());

        // Rows 0 and 2 are selected; deleting them leaves the 401 line.
        tap(row(rv, 0).findViewById(R.id.iv_status));
        tap(row(rv, 2).findViewById(R.id.iv_status));
        tap(root.findViewById(R.id.btn_settlement));
        // The rows leave the screen at once; the server's delete is waited for below.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("新疆阿克苏冰糖心苹果", text(row(rv, 0), R.id.tv_title));
        waitFor("the delete", () -> cart().size() == 1);
        assertEquals("401", cart().get(0).getAsJsonObject().get("typeId").getAsString());
        // The badge follows, down to 1 line.
        assertEquals("1", badge(cart).getText().toString());
        tap(root.findViewById(R.id.tv_right));
        assertEquals("编辑", text(root, R.id.tv_right));
    }

    /** J31 checkout of the selected lines, J33 the cart reloads after the order. */
    @Test
    public void checkoutNeedsASelectionAndTheCartReloadsAfterTheOrder() {
        Fragment cart = openCart("101", "1", "401", "2");
        // An address on the server lets the confirm page fill in its address.
        addAddress("张三", "广东省,深圳市,南山区", "科技园1号", 1);
        View root = cart.getView();
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        waitFor("the cart", () -> rv.getAdapter().getItemCount() == 2);
        // With nothing selected, settlement shows a toast and starts no screen.
        tap(root.findViewById(R.id.btn_settlement));
        assertEquals("请选择要结算商品", toast());
        assertNull(shadowOf(cart.getActivity()).getNextStartedActivity());

        // Row 0 is the 401 line with 2 pieces.
        tap(row(rv, 0).findViewById(R.id.iv_status));
        tap(root.findViewById(R.id.btn_settlement));
        ConfirmOrderActivity confirm = next(cart.getActivity(), ConfirmOrderActivity.class);
        ConfirmOrderEntity entity = (ConfirmOrderEntity) confirm.getIntent().getSerializableExtra("ConfirmOrderEntity");
        assertEquals(1, entity.getData().size());
        assertEquals("新疆阿克苏冰糖心苹果", entity.getData().get(0).getTitle());
        assertEquals(2, entity.getData().get(0).getNum());
        // The confirm page receives the cart ids of the selected lines; with one line, that is the
        // cartId of the first line the server lists.
        assertEquals(cart().get(0).getAsJsonObject().get("cartId").getAsString(), entity.getShoppingCartIds());

        waitFor("the address", () -> text(confirm, R.id.tv_name).equals("张三"));
        click(confirm, R.id.btn_settlement);
        // The order counts as done once the app shows a popup window.
        waitFor("the order", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // After the order the server cart holds 1 line.
        assertEquals(1, cart().size());
        idleFor(1000);
        // The cart tab reloads after the order, so only the other line remains and the badge drops
        // to 1.
        waitFor("the reload", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("海南金钻凤梨", text(row(rv, 0), R.id.tv_title));
        assertEquals("1", badge(cart).getText().toString());
    }
}
