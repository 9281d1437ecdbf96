/*
 * Tests the presale tab: paging by dragging its list, pull to refresh including a refresh that
 * fails, opening a product, and the retry after a network error with its loading dialog. The
 * server is capped to two products per page, so the three presale products take two pages, and the
 * cap goes back to 100 after each test. The tab is reached by selecting tab 1 and reading the
 * fragment tagged "tab1".
 */
package com.talratra.fruit.main.preorder;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.main.home.Ui;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LoadingDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PreOrderTest extends AppTest {

    @After
    public void fullPages() {
        server.setPageCap(100);
    }

    /**
     * Selecting the tab and idling 10 ms lets the fragment be shown before its view is read.
     */
    private static View presaleTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        idleFor(10);
        return main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
    }

    private static String title(RecyclerView list, int position) {
        return text(Ui.row(list, position), R.id.tv_title);
    }

    /** Drags the list up to its bottom and waits until it holds this many presale products. */
    private static void loadMore(RecyclerView list, int products) {
        // A drag from y 300 to y 20 moves the content up and reaches the end of the list.
        Ui.drag(list, 300, 20);
        // a second drag while the page loads asks for nothing more
        Ui.drag(list, 300, 20);
        // the loading footer counts as a row until it goes 2 s after the page came
        waitFor(products + " presale products", () -> list.getAdapter().getItemCount() == products + 1);
        // Two seconds pass so the footer is removed.
        idleFor(2000);
        // Only product rows are left afterwards, for example 3 for three presales.
        assertEquals(products, list.getAdapter().getItemCount());
    }

    @Test
    public void presaleTabPagesThroughAllPresalesRefreshesAndOpensThem() {
        // With a cap of two, page one holds 2 presales and page two the third.
        server.setPageCap(2);
        RecyclerView first = presaleTab(login(newPhone())).findViewById(R.id.recycler_view);
        waitFor("the first page", () -> first.getAdapter().getItemCount() == 2);
        // the app opened again starts the presale list over from its first page
        MainActivity main = (MainActivity) launch();
        View tab = presaleTab(main);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        waitFor("the first page again", () -> list.getAdapter().getItemCount() == 2);
        // 2 products from page one plus 1 from page two makes 3.
        loadMore(list, 3);
        assertEquals("云南褚橙预售", title(list, 0));
        assertEquals("新西兰阳光金果预售", title(list, 1));
        assertEquals("广西武鸣沃柑预售", title(list, 2));

        // Back at the top, so the refresh is not taken as a load-more.
        list.scrollToPosition(0);
        idleFor(10);
        SwipeRefreshLayout refresh = tab.findViewById(R.id.swiperereshlayout);
        Ui.pull(refresh);
        // The app turns the spinner off when the refresh ends.
        waitFor("the refresh", () -> !refresh.isRefreshing());
        // The refresh keeps only page one.
        assertEquals(2, list.getAdapter().getItemCount());
        // a refresh that fails keeps the page held, and the next page still follows it
        offline(() -> Ui.pull(refresh));
        // Still 3 after the failed refresh, so the next page asked for is page two.
        loadMore(list, 3);
        assertEquals("广西武鸣沃柑预售", title(list, 2));
        // past the last page the footer goes again and the list stays
        loadMore(list, 3);

        // Row 1 opens product 6 under productIdKey.
        assertTrue(Ui.row(list, 1).performClick());
        assertEquals("6", shadowOf(main).getNextStartedActivity().getStringExtra(ProductDetailActivity.productIdKey));
    }

    @Test
    public void presaleTabRetriesAfterANetworkErrorAndTheLoadingDialogCloses() {
        login(newPhone());
        // The previous port is kept and put back in the finally block.
        String port = stopAnswering();
        View tab;
        try {
            tab = presaleTab((MainActivity) launch());
            View error = tab.findViewById(R.id.view_net_error);
            waitFor("the error view", () -> error.getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("fruit.api.port", port);
        }
        tab.findViewById(R.id.btn_refresh).performClick();
        // The retry shows a LoadingDialog at once, before the reply arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        idleFor(1000);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // With the server answering and no cap, the retry loads all three presales.
        waitFor("the presale products", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, tab.findViewById(R.id.view_net_error).getVisibility());
        idleFor(1000);
        // The dialog is dismissed once the load is done.
        assertFalse(loading.isShowing());
    }
}
