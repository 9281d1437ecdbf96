/*
 * Exercises the search screen: hot keywords, typed searches, paging and refreshing of results, and
 * search history kept in the app's database. server.setPageCap sets the test backend's page size,
 * and the @After method restores it to 100 so later tests get full pages. openSearch reaches the
 * screen from the home tab. typeAndSearch goes through the same editor action the keyboard key
 * fires. results polls until the list holds exactly the given titles in order, so every check
 * waits for the asynchronous load. history reads the stored keywords straight from the database,
 * independent of the screen.
 */
package com.talratra.fruit.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.db.AppDatabase;
import com.talratra.fruit.db.search.SearchHistory;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.main.home.Ui;
import com.talratra.fruit.search.activity.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    @After
    public void fullPages() {
        // The page cap belongs to the shared test server, not to this test instance, so without
        // this reset the cap of 2 would last into later tests.
        server.setPageCap(100);
    }

    /** Taps the search icon of the home screen. */
    private static SearchActivity openSearch(MainActivity main) {
        // The search icon lives in the view of the fragment tagged "tab0".
        main.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.iv_right).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        idleFor(10);
        return search;
    }

    private static List<String> words(SearchActivity search, int flowLayout) {
        ViewGroup words = search.findViewById(flowLayout);
        List<String> texts = new ArrayList<>();
        // Each child is cast to TextView, so any other kind of child would throw here.
        for (int i = 0; i < words.getChildCount(); i++) texts.add(((TextView) words.getChildAt(i)).getText().toString());
        return texts;
    }

    private static void tapWord(SearchActivity search, int flowLayout, String word) {
        ViewGroup words = search.findViewById(flowLayout);
        for (int i = 0; i < words.getChildCount(); i++) {
            if (((TextView) words.getChildAt(i)).getText().toString().equals(word)) {
                // Only the first child with that text is clicked.
                words.getChildAt(i).performClick();
                return;
            }
        }
        // The failure message lists the words actually shown.
        throw new AssertionError("no " + word + " among " + words(search, flowLayout));
    }

    /** Types into the search box on screen and presses the keyboard's search key. */
    private static void typeAndSearch(SearchActivity search, String keyword) {
        TextView box = search.findViewById(R.id.et_searchtext_search);
        box.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH takes the same path as the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Waits for the result screen to list these titles. */
    private static RecyclerView results(SearchActivity search, String... titles) {
        waitFor("the results " + Arrays.toString(titles), () -> {
            RecyclerView list = search.findViewById(R.id.recycler_view);
            // The list is null until the result screen is shown. The count must match exactly, so
            // a loading footer still in place keeps the wait going until it is removed.
            if (list == null || list.getAdapter().getItemCount() != titles.length) return false;
            for (int i = 0; i < titles.length; i++) {
                if (!text(Ui.row(list, i), R.id.tv_title).equals(titles[i])) return false;
            }
            return true;
        });
        return search.findViewById(R.id.recycler_view);
    }

    @Test
    public void searchesByTypingOrAHotKeywordAndOpensAResult() {
        SearchActivity search = openSearch(login(newPhone()));
        // The hot keywords load asynchronously, and six are expected.
        waitFor("the hot keywords", () -> words(search, R.id.id_flowlayout_hot).size() == 6);
        assertEquals(Arrays.asList("苹果", "车厘子", "榴莲", "褚橙", "枸杞", "大枣"), words(search, R.id.id_flowlayout_hot));

        // A box holding only spaces is rejected with the same toast as an empty one.
        typeAndSearch(search, "  ");
        assertEquals("请输入搜索内容", toast());
        typeAndSearch(search, "车厘子");
        RecyclerView list = results(search, "智利车厘子JJ级");
        // The box keeps the keyword after the search.
        assertEquals("车厘子", text(search, R.id.et_searchtext_search));
        assertTrue(Ui.row(list, 0).performClick());
        // Tapping the result opens the product detail with product id "3".
        assertEquals("3", shadowOf(search).getNextStartedActivity().getStringExtra(ProductDetailActivity.productIdKey));

        // Back from the results returns to the keyword screen inside the same activity, so
        // buttonback is used later to close it.
        search.onBackPressed();
        idleFor(10);
        tapWord(search, R.id.id_flowlayout_hot, "苹果");
        results(search, "新疆阿克苏冰糖心苹果");
    }

    private static List<String> history() {
        List<String> words = new ArrayList<>();
        // The history is read from the database, not from the screen, so these checks show what
        // was stored.
        for (SearchHistory row : AppDatabase.getInstance(RuntimeEnvironment.getApplication(), "").getSearchHistoryDao().getAllHistories()) {
            words.add(row.getKeyWord());
        }
        return words;
    }

    @Test
    public void historyIsKeptShownSearchedAgainAndCleared() {
        MainActivity main = login(newPhone());
        SearchActivity search = openSearch(main);
        typeAndSearch(search, "褚橙");
        results(search, "云南褚橙预售");
        search.onBackPressed();
        idleFor(10);
        click(search, R.id.buttonback);
        assertTrue(search.isFinishing());
        // A single search stores the keyword once.
        assertEquals(1, Collections.frequency(history(), "褚橙"));

        search = openSearch(main);
        // The stored keyword is shown first among the history words the next time the screen
        // opens.
        assertEquals("褚橙", words(search, R.id.id_flowlayout_history).get(0));
        tapWord(search, R.id.id_flowlayout_history, "褚橙");
        results(search, "云南褚橙预售");
        // Searching again from the history does not add a second entry.
        assertEquals(1, Collections.frequency(history(), "褚橙"));
        search.onBackPressed();
        idleFor(10);
        // The delete button clears both the words on screen and the stored rows.
        click(search, R.id.iv_delete);
        assertEquals(0, words(search, R.id.id_flowlayout_history).size());
        assertEquals(0, history().size());
        click(search, R.id.buttonback);
        // A fresh open of the screen also shows no history.
        assertEquals(0, words(openSearch(main), R.id.id_flowlayout_history).size());
    }

    @Test
    public void resultScreenLoadsMoreRefreshesAndRefines() {
        // With a page cap of 2, the three matches for "预售" come as a page of two followed by a
        // page of one.
        server.setPageCap(2);
        SearchActivity search = openSearch(login(newPhone()));
        typeAndSearch(search, "预售");
        RecyclerView list = results(search, "云南褚橙预售", "新西兰阳光金果预售");
        // a drag at the bottom while the search runs again asks for no page of its own
        typeAndSearch(search, "预售");
        // The drag at the bottom is made while the repeated search is still running.
        list.scrollBy(0, 10000);
        Ui.drag(list, 200, 100);
        waitForNetwork();
        idleFor(1000);
        // After the network settles, only the first page is shown, so that drag added nothing.
        results(search, "云南褚橙预售", "新西兰阳光金果预售");
        list.scrollBy(0, 10000);
        // This time the drag happens with no search running, and it asks for page two.
        Ui.drag(list, 200, 100);
        // the loading footer counts as a row until it goes 1 s after the page came
        waitFor("the next page", () -> list.getAdapter().getItemCount() == 4);
        idleFor(1000);
        // Once the footer is gone, the third title follows the first page.
        results(search, "云南褚橙预售", "新西兰阳光金果预售", "广西武鸣沃柑预售");

        // The list is scrolled back to the top, because the pull to refresh below is a gesture
        // made from the top of the list.
        list.scrollToPosition(0);
        idleFor(10);
        Ui.pull(search.findViewById(R.id.swiperereshlayout));
        // A refresh loads the first page again, which drops the appended third title.
        results(search, "云南褚橙预售", "新西兰阳光金果预售");

        // An empty box is rejected with the same toast.
        typeAndSearch(search, "");
        assertEquals("请输入搜索内容", toast());
        typeAndSearch(search, "新疆");
        results(search, "新疆阿克苏冰糖心苹果", "新疆和田大枣");
        // A new keyword typed on the result screen is also stored in the history.
        assertTrue(history().contains("新疆"));
    }
}
