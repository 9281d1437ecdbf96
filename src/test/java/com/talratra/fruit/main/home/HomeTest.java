/*
 * Tests the home tab of MainActivity: the feed grid, banners and presale activity rows, paging on
 * scroll, pull to refresh, and the retry view after a network error. It also checks where each tap
 * leads, and the tip, popup and icon that the app info adds. Each test logs in a new user, and the
 * home fragment is found by its "tab0" tag. A page cap set by a test is put back after it, and the
 * API port taken away by stopAnswering is restored in a finally block so later requests get
 * answers. page and opened are shared with EventTest.
 */
package com.talratra.fruit.main.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hubery.ui.banner.Banner;
import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.H5DetailActivity;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.main.home.activity.EventSpecialActivity;
import com.talratra.fruit.search.activity.SearchActivity;
import com.talratra.fruit.specialty.activity.SpecialtyActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfig;
import unnamed.ImageDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Restores the server's page size so a cap set by one test does not shrink another test's
     * pages.
     */
    @After
    public void fullPages() {
        server.setPageCap(100);
    }

    /**
     * The home fragment is registered as "tab0"; its view exists once the main screen is set up.
     */
    static View home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
    }

    @Test
    public void feedShowsBannersProductsAndActivitiesPagesAtTheBottomAndRefreshes() {
        // With four products per page, the first load fills 4 cells and the next page brings the
        // total to 8.
        server.setPageCap(4);
        View home = home(login(newPhone()));
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // The adapter count grows only when the reply arrives, so the test waits instead of
        // asserting at once.
        waitFor("the first page", () -> grid.getAdapter().getItemCount() == 4);
        assertEquals("海南金钻凤梨", text(Ui.row(grid, 0), R.id.tv_title));
        // The Banner's first child is its ViewPager; three pages means one page per banner.
        ViewPager banners = (ViewPager) ((Banner) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banners.getAdapter().getCount());
        // one activity row: the presale that is not on sale yet, counting down
        ViewGroup activities = home.findViewById(R.id.ll_activity);
        assertEquals(View.VISIBLE, home.findViewById(R.id.head_activity).getVisibility());
        assertEquals(1, activities.getChildCount());
        // Lets the first countdown tick run so the time text is set.
        idleFor(1000);
        String left = text(activities.getChildAt(0), R.id.tv_time);
        assertTrue(left, left.matches("2天23:\\d\\d:\\d\\d"));
        idleFor(2000);
        // Every field has fixed-width digits, so a later, smaller remaining time also sorts lower
        // as a string; for example seconds 57 sort before 59.
        assertTrue(text(activities.getChildAt(0), R.id.tv_time).compareTo(left) < 0);

        NestedScrollView scroll = home.findViewById(R.id.scroll);
        // The largest scroll offset: content height less viewport height.
        int bottom = scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight();
        scroll.scrollTo(0, bottom);
        waitFor("the second page", () -> grid.getAdapter().getItemCount() == 8);
        // a second scroll to the bottom while the footer shows asks for nothing
        scroll.scrollTo(0, bottom - 5);
        // Scrolling back to the bottom fires a new scroll change while the footer of the last page
        // still shows.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        idleFor(1000);
        // Still two pages, so the extra scroll asked for nothing.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals("海南金钻凤梨", text(Ui.row(grid, 0), R.id.tv_title));
        assertEquals("宁夏中宁枸杞", text(Ui.row(grid, 7), R.id.tv_title));
        // Lets the footer go and any request end, so the refresh starts from a quiet state.
        idleFor(2000);
        waitForNetwork();

        scroll.scrollTo(0, 0);
        Ui.pull(home.findViewById(R.id.swiperereshlayout));
        // A refresh reloads page one only, so the grid drops back from 8 cells to 4.
        waitFor("the first page again", () -> grid.getAdapter().getItemCount() == 4);
        // The app must have stopped the spinner that Ui.pull turned on.
        assertTrue(!((SwipeRefreshLayout) home.findViewById(R.id.swiperereshlayout)).isRefreshing());
    }

    @Test
    public void networkErrorShowsRetryThatLoadsTheFeed() {
        login(newPhone());
        // Keeps the previous port so it can be restored.
        String port = stopAnswering();
        View home;
        try {
            // The app is launched again so the home loads while nothing answers.
            home = home((MainActivity) launch());
            View error = home.findViewById(R.id.view_net_error);
            waitFor("the error view", () -> error.getVisibility() == View.VISIBLE);
            // On failure the loading view is hidden and only the error view shows.
            assertEquals(View.GONE, home.findViewById(R.id.view_net_load).getVisibility());
        } finally {
            // Restored before the retry below, so the retry can succeed.
            System.setProperty("fruit.api.port", port);
        }
        home.findViewById(R.id.btn_refresh).performClick();
        idleFor(1000);
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // With no page cap the feed holds 11 products.
        waitFor("the feed", () -> grid.getAdapter().getItemCount() == 11);
        assertEquals(View.GONE, home.findViewById(R.id.view_net_error).getVisibility());
    }

    @Test
    public void tapsOpenBannersProductsActivitiesCategoriesAndSearch() {
        MainActivity main = login(newPhone());
        View home = home(main);
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // Waits for the whole feed, so every banner, row and activity is bound before anything is
        // tapped.
        waitFor("the feed", () -> grid.getAdapter().getItemCount() == 11);

        ViewPager banners = (ViewPager) ((Banner) home.findViewById(R.id.banner)).getChildAt(0);
        // The first banner opens a web page whose url extra is the server's base url plus
        // page/spring. The other two banners open product pages by id.
        assertEquals(server.getBaseUrl() + "page/spring", opened(main, page(banners, 0), H5DetailActivity.class).getStringExtra("url"));
        assertEquals("3", opened(main, page(banners, 1), ProductDetailActivity.class).getStringExtra("productId"));
        assertEquals("5", opened(main, page(banners, 2), ProductDetailActivity.class).getStringExtra("productId"));

        // Ui.row scrolls the grid when the cell is not laid out yet.
        assertEquals("2", opened(main, Ui.row(grid, 1), ProductDetailActivity.class).getStringExtra("productId"));
        View activityRow = ((ViewGroup) home.findViewById(R.id.ll_activity)).getChildAt(0);
        // The presale activity row opens product 6.
        assertEquals("6", opened(main, activityRow, ProductDetailActivity.class).getStringExtra(ProductDetailActivity.productIdKey));

        // The three arrays line up: the i-th view must open SpecialtyActivity with the i-th title
        // and kindId. The default of -1 makes a missing extra fail.
        int[] categories = {R.id.rl_specialty, R.id.arl_dried_fruit, R.id.rl_fresh_fruit};
        String[] titles = {"特产", "干果", "鲜果"};
        int[] kinds = {1, 2, 0};
        for (int i = 0; i < 3; i++) {
            Intent intent = opened(main, home.findViewById(categories[i]), SpecialtyActivity.class);
            assertEquals(titles[i], intent.getStringExtra("titleName"));
            assertEquals(kinds[i], intent.getIntExtra("kindId", -1));
        }
        opened(main, home.findViewById(R.id.iv_right), SearchActivity.class);
    }

    @Test
    public void appInfoDecoratesTheHomeWhosePopupAndIconOpenTheEventPage() {
        View icon = home(login(newPhone())).findViewById(R.id.iv_activity);
        // Waiting for the icon makes sure the first home has handled its app info before the
        // states are reset.
        waitFor("the app info of the first home", () -> icon.getVisibility() == View.VISIBLE);
        // the app started again, as new, when neither the tip nor the popup has been closed yet
        AppConfig.tipState = 0;
        // Zeroing both states makes the relaunch act as a first start, so the tip and the popup
        // show again.
        AppConfig.popupState = 0;
        MainActivity main = (MainActivity) launch();
        View home = home(main);
        // The latest dialog is polled until it is an ImageDialog that is showing.
        waitFor("the popup", () -> ShadowDialog.getLatestDialog() instanceof ImageDialog && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's context wraps MainActivity, so its base context must be the new main
        // screen.
        assertEquals(main, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_tip).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_activity).getVisibility());
        // The header background is a ColorDrawable set once the app info has been handled.
        assertEquals(0xFFE8503A, ((ColorDrawable) home.findViewById(R.id.layout_home_header).getBackground()).getColor());

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.findViewById(R.id.iv_picture).performClick());
        // null, because the click on the popup picture already happened; only the started activity
        // is checked.
        opened(main, null, EventSpecialActivity.class);
        // Opening the event page from the popup also dismisses the popup.
        assertTrue(!popup.isShowing());
        opened(main, home.findViewById(R.id.iv_activity), EventSpecialActivity.class);

        // Closing the tip hides it at once.
        home.findViewById(R.id.iv_tip_close).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.rl_tip).getVisibility());
        // the app info that follows a refresh keeps it closed, and the popup does not come back
        Ui.pull(home.findViewById(R.id.swiperereshlayout));
        // Waits 1.5 s of real time, so the refresh and the app info that follows it have run.
        long end = System.currentTimeMillis() + 1500;
        waitFor("the refresh and the app info", () -> System.currentTimeMillis() > end);
        assertEquals(View.GONE, home.findViewById(R.id.rl_tip).getVisibility());
        // The latest dialog is still the same object, so the refresh showed no new popup.
        assertEquals(popup, ShadowDialog.getLatestDialog());
    }

    /** The page of the banner showing at this position. */
    private static View page(ViewPager pager, int position) {
        // Passing false jumps without smooth scrolling, so the page lands at once.
        pager.setCurrentItem(position, false);
        idleFor(10);
        // The pager keeps neighbour pages as children too; the child whose left edge equals the
        // scroll offset is the page in view.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no banner page " + position);
    }

    /** Taps the view (none: already tapped) and returns the screen it asked for. */
    static Intent opened(Activity from, View view, Class<?> screen) {
        // performClick must report a handled click.
        if (view != null) assertTrue(view.performClick());
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
