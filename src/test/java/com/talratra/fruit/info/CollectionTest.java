/*
 * Tests the favourites list against the server's v1/getCollectionList. Two products are favourited
 * from their detail pages. The list is first opened while the server is not answering, to show the
 * error view, and is then filled by the refresh button. Rows are driven with raw touch events sent
 * to the RecyclerView. A drag left uncovers a row's delete button, and a plain tap opens the
 * product. After the removal, the remaining row is checked for being rebound without the
 * presale-only views.
 */
package com.talratra.fruit.info;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.talratra.fruit.R;
import com.talratra.fruit.detail.DetailTestBase;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.info.activity.CollectionActivity;
import com.talratra.fruit.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The favourites list: shown (after a retry), a row removed by swiping, a product opened. */
public class CollectionTest extends DetailTestBase {

    /**
     * Each call starts a gesture with its own down time; a down is stamped at that time and any
     * other action 10 ms later.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + (action == MotionEvent.ACTION_DOWN ? 0 : 10), action, x, y, 0));
    }

    /** Drags the row at y left, uncovering its delete button. */
    private static void swipe(View rows, float x, float y) {
        // Two moves of 120 px carry the touch 240 px left of x, and the up is sent where the last
        // move ended.
        touch(rows, MotionEvent.ACTION_DOWN, x, y);
        touch(rows, MotionEvent.ACTION_MOVE, x - 120, y);
        touch(rows, MotionEvent.ACTION_MOVE, x - 240, y);
        touch(rows, MotionEvent.ACTION_UP, x - 240, y);
    }

    private static int favourites() {
        // Counts favourites on the server, independent of the list on screen.
        return api("v1/getCollectionList").getAsJsonObject("data").getAsJsonArray("productList").size();
    }

    @Test
    public void favouritesAreListedRemovedBySwipingAndOpened() throws Exception {
        MainActivity main = login(newPhone());
        click(openProduct(main, "海南金钻凤梨"), R.id.iv_collection);
        click(openProduct(main, "云南褚橙预售"), R.id.iv_collection);
        waitFor("two favourites", () -> favourites() == 2);

        // stopAnswering returns the previous port value, and the finally block puts it back into
        // "fruit.api.port". This way the later refresh, and any later test, reach the server again
        // even if an assertion here fails.
        String port = stopAnswering();
        CollectionActivity list;
        try {
            assertTrue(tab(main, 3).getView().findViewById(R.id.ll_collection).performClick());
            list = next(main, CollectionActivity.class);
            // The list's first load fails, so the network error view must be shown before the
            // retry.
            waitFor("the error", () -> shown(list, R.id.view_net_error));
        } finally {
            System.setProperty("fruit.api.port", port);
        }
        click(list, R.id.btn_refresh);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor("the favourites", () -> rows.getAdapter().getItemCount() == 2);
        assertTrue(!shown(list, R.id.view_net_error));
        View newest = row(rows, R.id.tv_title, "云南褚橙预售");
        // The product favourited last is listed first.
        assertEquals(0, rows.getChildAdapterPosition(newest));
        assertEquals("/箱", ((android.widget.TextView) newest.findViewById(R.id.tv_unit)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.ll_deposit).getVisibility());

        // Swipe the first row left, then tap the delete button it uncovered.
        float y = newest.getTop() + newest.getHeight() / 2f;
        // Starting at 80% of the width keeps the down inside the row's content, away from the
        // hidden delete button.
        float x = newest.getWidth() * 0.8f;
        swipe(rows, x, y);
        int deleteWidth = newest.findViewById(R.id.item_delete).getWidth();
        // A full swipe leaves the row scrolled by exactly the delete button's width.
        assertEquals(deleteWidth, newest.getScrollX());
        // A tap on the open row gets the list only its down; a tap on the other row then opens that one.
        touch(rows, MotionEvent.ACTION_DOWN, 100, y);
        View other = row(rows, R.id.tv_title, "海南金钻凤梨");
        touch(rows, MotionEvent.ACTION_DOWN, x, other.getTop() + other.getHeight() / 2f);
        touch(rows, MotionEvent.ACTION_UP, x, other.getTop() + other.getHeight() / 2f);
        // getNextStartedActivity removes this intent, so the product screen started later by the
        // tap is the one next() finds. The product id "1" shows that the other row opened.
        assertEquals("1", shadowOf(list).getNextStartedActivity().getStringExtra("productId"));
        // The row is swiped open again before the delete tap, and must be fully open again.
        swipe(rows, x, y);
        assertEquals(deleteWidth, newest.getScrollX());
        // The tap lands on the centre of the uncovered delete button, half its width in from the
        // row's right edge.
        touch(rows, MotionEvent.ACTION_DOWN, newest.getWidth() - deleteWidth / 2f, y);
        touch(rows, MotionEvent.ACTION_UP, newest.getWidth() - deleteWidth / 2f, y);
        waitFor("the removal", () -> favourites() == 1);
        // The other row moves up at once, before the rows are bound again.
        assertEquals(0, rows.getChildAdapterPosition(row(rows, R.id.tv_title, "海南金钻凤梨")));
        // Idling lets the rows be bound again, after which the adapter holds one item.
        idleFor(500);
        assertEquals(1, rows.getAdapter().getItemCount());

        View left = row(rows, R.id.tv_title, "海南金钻凤梨");
        // the presale's row, reused for a normal product, shows no deposit or date
        for (int id : new int[]{R.id.ll_deposit, R.id.ll_time, R.id.view_line, R.id.view_line2}) {
            // The reused view must hide every presale-only part: deposit, date and both dividing
            // lines.
            assertEquals(View.GONE, left.findViewById(id).getVisibility());
        }
        y = left.getTop() + left.getHeight() / 2f;
        // A down and up at the same point count as a tap, which opens the product's detail screen.
        touch(rows, MotionEvent.ACTION_DOWN, x, y);
        touch(rows, MotionEvent.ACTION_UP, x, y);
        ProductDetailActivity detail = next(list, ProductDetailActivity.class);
        waitFor("the product", () -> shown(detail, R.id.rl_root));
        assertEquals("海南金钻凤梨", text(detail, R.id.tv_title));
    }
}
