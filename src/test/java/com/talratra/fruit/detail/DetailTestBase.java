/*
 * Shared steps for the product page tests, built on AppTest. openProduct chains them: it finds the
 * home tab fragment by tag, waits for its grid, lays the grid out so the wanted row exists, taps
 * it, and waits until the detail page shows either its content or its network error view. The
 * other helpers look up views and popups in running activities. tap idles the main looper so a
 * click's posted work is done when it returns.
 */
package com.talratra.fruit.detail;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.detail.fragment.ProductDetailFragment;
import com.talratra.fruit.main.MainActivity;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the product page tests: reaching a product from the home grid, rows and popups. */
public abstract class DetailTestBase extends AppTest {

    /** Lays the view out at phone width and its full height, so every row of a list exists. */
    protected static void layout(View view) {
        // The width is fixed at 1080 and the height is left unspecified, so a list measures to its
        // full content height. The layout then uses that height, so a RecyclerView binds every row
        // rather than only a screenful.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The row of a list whose view {@code id} shows {@code text}, after laying the list out. */
    protected static View row(RecyclerView list, int id, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // The text must match exactly, and the first matching row wins, so a duplicate title
            // further down is never returned.
            if (view != null && text.equals(view.getText().toString())) return list.getChildAt(i);
        }
        // fail throws, so the return after it is never reached; it is there only for the compiler.
        fail("no row showing " + text);
        return null;
    }

    protected static Fragment tab(MainActivity main, int position) {
        // Tab fragments are found by the tag "tab" plus their position: "tab0" is the home grid
        // and "tab2" the cart list used by the cart test.
        return main.getSupportFragmentManager().findFragmentByTag("tab" + position);
    }

    /** Taps the product titled {@code title} on the home tab and returns its loaded detail page. */
    protected static ProductDetailActivity openProduct(MainActivity main, String title) {
        RecyclerView grid = tab(main, 0).getView().findViewById(R.id.recycler_view);
        // row fails at once when nothing matches, so the search waits until the adapter is set and
        // holds more than two items.
        waitFor("the home products", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 2);
        // performClick returns true only when a click listener ran, so a row without one fails
        // here and not at the later wait.
        assertTrue(row(grid, R.id.tv_title, title).performClick());
        ProductDetailActivity detail = next(main, ProductDetailActivity.class);
        waitLoaded(detail);
        return detail;
    }

    protected static void waitLoaded(ProductDetailActivity detail) {
        // Either view turning visible ends the wait, and the caller checks which one it was, so a
        // failed load does not time out.
        waitFor("the product page", () -> detail.findViewById(R.id.rl_root).getVisibility() == View.VISIBLE
                || detail.findViewById(R.id.view_net_error).getVisibility() == View.VISIBLE);
    }

    protected static ProductDetailFragment page(ProductDetailActivity detail) {
        return (ProductDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    protected static boolean shown(android.app.Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The popup window shown last (the spec popup, the save-image popup). */
    protected static PopupWindow popup() {
        PopupWindow window = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // isShowing is checked as well, so a popup that has already been dismissed does not count.
        assertTrue("no popup shown", window != null && window.isShowing());
        return window;
    }

    protected static void tap(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
        // Idling the main looper runs work the click posted, so callers can assert on its effects
        // right away.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static ViewGroup group(View root, int id) {
        return root.findViewById(id);
    }
}
