/*
 * Tests the event page opened from the home screen's floating icon: its countdown, the paging of
 * its products, opening a product, and recovery after a network error. The server is capped to one
 * product per page, so each scroll to the bottom adds exactly one row, and the cap goes back to
 * 100 after every test. openEventPage can open the page while the server does not answer, and it
 * restores the API port afterwards whether or not the page opened.
 */
package com.talratra.fruit.main.home;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;

import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.main.home.activity.EventSpecialActivity;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class EventTest extends AppTest {

    /**
     * Puts the page size back so later tests that share the server see full pages.
     */
    @After
    public void fullPages() {
        server.setPageCap(100);
    }

    /** Logs in and taps the floating activity icon of the home screen, with or without network. */
    private static EventSpecialActivity openEventPage(boolean answering) {
        MainActivity main = login(newPhone());
        View icon = HomeTest.home(main).findViewById(R.id.iv_activity);
        // The icon turns visible only once the app info has arrived, so a tap before then would do
        // nothing.
        waitFor("the activity icon", () -> icon.getVisibility() == View.VISIBLE);
        // When the page must fail, stopAnswering is called only after the home has loaded. It
        // returns the previous port, which is kept so it can be put back.
        String port = answering ? null : stopAnswering();
        try {
            icon.performClick();
            EventSpecialActivity event = next(main, EventSpecialActivity.class);
            // With no answer, the page has to show its error view before the port is restored, or
            // the reload could succeed.
            if (!answering) waitFor("the error view", () -> event.findViewById(R.id.view_net_error).getVisibility() == View.VISIBLE);
            return event;
        } finally {
            // Runs even when an assertion above fails, so the next test gets an answering server.
            if (port != null) System.setProperty("fruit.api.port", port);
        }
    }

    @Test
    public void eventPageCountsDownAndPagesItsProductsWhichOpen() throws Exception {
        server.setPageCap(1);
        EventSpecialActivity event = openEventPage(true);
        ViewGroup rows = event.findViewById(R.id.ll_all_content);
        waitFor("the first product", () -> rows.getChildCount() == 1);
        assertEquals("智利车厘子JJ级", text(rows.getChildAt(0), R.id.tv_title));
        // Lets the countdown run its first tick so the fields hold text.
        idleFor(1000);
        // the event ends 72 hours after the stand-in started: 2 days 23 hours and some minutes left
        assertEquals(View.VISIBLE, event.findViewById(R.id.tv_countdown_day).getVisibility());
        assertEquals("2", text(event, R.id.tv_countdown_day));
        assertEquals("23", text(event, R.id.tv_countdown_hour));
        String second = text(event, R.id.tv_countdown_second);
        // Waits more than a real second, so the next tick reads a lower remaining time and the
        // seconds field changes.
        long later = System.currentTimeMillis() + 1100;
        waitFor("a second", () -> System.currentTimeMillis() > later);
        idleFor(1000);
        assertNotEquals(second, text(event, R.id.tv_countdown_second));
        // an hour before the end the count has no days left
        Field end = EventSpecialActivity.class.getDeclaredField("endTime");
        end.setAccessible(true);
        // Sets the private end time one hour and 500 ms ahead, so the next tick still has a full
        // hour left: the day field is hidden and the hour field reads "01".
        end.setLong(event, System.currentTimeMillis() + 3600500);
        idleFor(1000);
        assertEquals(View.GONE, event.findViewById(R.id.tv_countdown_day).getVisibility());
        assertEquals("01", text(event, R.id.tv_countdown_hour));
        // The loading view must have been hidden once the first page arrived.
        assertEquals(View.GONE, event.findViewById(R.id.view_net_load).getVisibility());

        NestedScrollView scroll = event.findViewById(R.id.scroller);
        // The largest scroll offset is the content height minus the viewport height; reaching it
        // is what asks for the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        waitFor("the second page", () -> rows.getChildCount() == 2);
        assertEquals("智利车厘子JJ级", text(rows.getChildAt(0), R.id.tv_title));
        assertEquals("新疆阿克苏冰糖心苹果", text(rows.getChildAt(1), R.id.tv_title));

        rows.getChildAt(1).performClick();
        // The second row opens product 4, passed as the productId extra.
        assertEquals("4", HomeTest.opened(event, null, ProductDetailActivity.class).getStringExtra("productId"));
    }

    @Test
    public void eventPageRetriesAfterANetworkErrorAndRefreshesToTheFirstPage() {
        server.setPageCap(1);
        EventSpecialActivity event = openEventPage(false);
        ViewGroup rows = event.findViewById(R.id.ll_all_content);
        // The failed load left the list empty.
        assertEquals(0, rows.getChildCount());
        // The retry button loads page one again, now that the server answers.
        click(event, R.id.btn_refresh);
        waitFor("the first product", () -> rows.getChildCount() == 1);
        assertEquals(View.GONE, event.findViewById(R.id.view_net_error).getVisibility());

        NestedScrollView scroll = event.findViewById(R.id.scroller);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        waitFor("the second page", () -> rows.getChildCount() == 2);
        // Waits out the footer and any pending load, so the scroll back up and the pull are not
        // taken as a load-more.
        idleFor(2000);
        scroll.scrollTo(0, 0);
        Ui.pull(event.findViewById(R.id.swiperereshlayout));
        // Pull to refresh drops the second page and keeps only page one.
        waitFor("the first page alone", () -> rows.getChildCount() == 1);
        assertEquals("智利车厘子JJ级", text(rows.getChildAt(0), R.id.tv_title));
    }
}
