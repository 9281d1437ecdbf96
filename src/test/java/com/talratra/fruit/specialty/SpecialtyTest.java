/*
 * Robolectric tests of the category screen opened from the home screen's fresh-fruit entry. They
 * check the title, the promotion list, and the three tabs that filter products by origin, each
 * with its product IDs. They check paging at the bottom under a small server page cap, a refresh
 * that fails and one that works, and a retry after a request that never got an answer. The page
 * cap is shared server state, so fullPages restores it after every test.
 */
package com.talratra.fruit.specialty;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.main.home.Ui;
import com.talratra.fruit.specialty.activity.SpecialtyActivity;

import org.junit.After;
import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpecialtyTest extends AppTest {

    @After
    public void fullPages() {
        // 100 is more than the seven products of this category, so the next test gets the whole
        // list in one page.
        server.setPageCap(100);
    }

    /** Logs in and taps the fresh-fruit entry of the home screen. */
    private static SpecialtyActivity freshFruit() {
        MainActivity main = login(newPhone());
        // The home tab is looked up by its tag "tab0". If that fragment has not been added,
        // getView is null and this throws.
        main.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.rl_fresh_fruit).performClick();
        return next(main, SpecialtyActivity.class);
    }

    private static List<String> titles(RecyclerView list, int id) {
        List<String> titles = new ArrayList<>();
        // Collects one text per adapter position, in order, so lists can be compared whole with
        // Arrays.asList.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) titles.add(text(Ui.row(list, i), id));
        return titles;
    }

    private static RecyclerView products(SpecialtyActivity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.rl_content);
        // Waits for an exact count because products arrive asynchronously. A count that is still
        // growing, or one that includes a footer row, keeps waiting.
        waitFor(count + " products", () -> list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void categoryScreenShowsItsThreeOriginTabsWhoseProductsAndPromotionsOpen() {
        SpecialtyActivity screen = freshFruit();
        assertEquals("鲜果", text(screen, R.id.tv_title));
        // The first tab lists all seven products of the category.
        RecyclerView all = products(screen, 7);
        assertEquals("海南金钻凤梨", text(Ui.row(all, 0), R.id.tv_title));
        RecyclerView promotions = screen.findViewById(R.id.rv_promotion);
        assertEquals(Arrays.asList("泰国金枕榴莲", "智利车厘子JJ级", "新疆阿克苏冰糖心苹果"), titles(promotions, R.id.tv_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_promotion).getVisibility());

        TabLayout tabs = screen.findViewById(R.id.tablayout);
        // The tab is tapped through its custom view, the way a user touches it, and the screen is
        // then idled briefly so the reload can start.
        tabs.getTabAt(1).getCustomView().performClick();
        idleFor(10);
        assertTrue(tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_text).isSelected());
        assertEquals(Arrays.asList("海南金钻凤梨", "新疆阿克苏冰糖心苹果", "云南褚橙预售", "广西武鸣沃柑预售"),
                titles(products(screen, 4), R.id.tv_title));
        tabs.getTabAt(2).getCustomView().performClick();
        idleFor(10);
        RecyclerView imported = products(screen, 3);
        assertEquals(Arrays.asList("泰国金枕榴莲", "智利车厘子JJ级", "新西兰阳光金果预售"), titles(imported, R.id.tv_title));

        assertTrue(Ui.row(imported, 2).performClick());
        // getNextStartedActivity removes the Intent it returns, so the next check reads only the
        // Intent started by its own tap. The third imported row carries product id "6".
        assertEquals("6", shadowOf(screen).getNextStartedActivity().getStringExtra(ProductDetailActivity.productIdKey));
        assertTrue(Ui.row(screen.findViewById(R.id.rv_promotion), 0).performClick());
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra(ProductDetailActivity.productIdKey));
    }

    @Test
    public void categoryListPagesAtTheBottomAndRefreshesToItsFirstPage() {
        // With three products per page, the seven products come as 3, then 6, then 7.
        server.setPageCap(3);
        SpecialtyActivity screen = freshFruit();
        RecyclerView list = products(screen, 3);
        NestedScrollView scroll = screen.findViewById(R.id.ns_root);
        // Each round scrolls to the bottom and drags up. On the first round the adapter must reach
        // 6 + 1 footer = 7 rows, and on the second round 7 + 1 = 8 rows.
        for (int count : new int[]{6, 7}) {
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            Ui.drag(list, 200, 100);
            // the loading footer counts as a row until it goes 1 s after the page came
            waitFor(count + " products", () -> list.getAdapter().getItemCount() == count + 1);
            idleFor(1000);
        }
        // After the last footer is gone, exactly seven rows remain, and the seventh is the last
        // product.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("广西武鸣沃柑预售", text(Ui.row(list, 6), R.id.tv_title));

        // a refresh that fails keeps the list, and a drag at its bottom then asks for no page again
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swiperereshlayout);
        scroll.scrollTo(0, 0);
        offline(() -> Ui.pull(refresh));
        // A failed refresh must turn the spinner off, or the screen would stay stuck refreshing.
        assertFalse(refresh.isRefreshing());
        idleFor(1000);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Ui.drag(list, 200, 100);
        waitForNetwork();
        idleFor(1000);
        // Seven rather than eight shows that no footer row or page was added by the drag.
        assertEquals(7, list.getAdapter().getItemCount());

        scroll.scrollTo(0, 0);
        Ui.pull(refresh);
        // A refresh that works resets the list to its first page of three.
        products(screen, 3);
    }

    @Test
    public void categoryListPulledBeforeAnythingCameRetriesAfterANetworkError() throws Exception {
        MainActivity main = login(newPhone());
        String port = System.getProperty("fruit.api.port");
        SpecialtyActivity screen;
        // a server that takes the request and never answers, until it goes away
        try (ServerSocket silent = new ServerSocket(0)) {
            // ServerSocket(0) binds a free port. Connections to it are queued but never accepted
            // or answered, so the screen's first request hangs while the property points the app
            // at it.
            System.setProperty("fruit.api.port", String.valueOf(silent.getLocalPort()));
            main.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.rl_fresh_fruit).performClick();
            screen = next(main, SpecialtyActivity.class);
            SwipeRefreshLayout refresh = screen.findViewById(R.id.swiperereshlayout);
            Ui.pull(refresh);
            // The pull, made while the first load is still pending, must not leave the spinner
            // running.
            assertFalse(refresh.isRefreshing());
        } finally {
            // The port is restored before the socket closes, so the retry tapped below reaches the
            // usual server. Closing the socket ends the hung request, which brings up the error
            // view.
            System.setProperty("fruit.api.port", port);
        }
        View error = screen.findViewById(R.id.view_net_error);
        waitFor("the error view", () -> error.getVisibility() == View.VISIBLE);
        idleFor(1000);
        click(screen, R.id.btn_refresh);
        // The retry must load all seven products and hide the error view again.
        products(screen, 7);
        assertEquals(View.GONE, error.getVisibility());
    }
}
