/*
 * Runs the keyword-entry screen. It fills the SearchLayout with past keywords from the per-user
 * database and with hot keywords fetched by SearchPresenter. Typed, history and hot-list choices
 * each become a presenter search. Results are not displayed here: showProducts wraps them with the
 * last chosen keyword in a SearchEvent and posts it on the default EventBus. keyWord is the state
 * shared between the listeners and showProducts, so each listener sets it before calling search,
 * and initData must run after view binding because loadSearchHistory writes to msearchLy at once.
 */
package com.talratra.fruit.search.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseFragment;
import com.talratra.fruit.db.AppDatabase;
import com.talratra.fruit.db.search.SearchHistory;
import com.talratra.fruit.search.entity.PopularSearchResult;
import com.talratra.fruit.search.entity.SearchEvent;
import com.talratra.fruit.search.entity.SearchResult;
import com.talratra.fruit.search.view.searchview.SearchLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import unnamed.SearchHistoryDao;
import unnamed.SearchPresenter;
import unnamed.SearchView;
import unnamed.PreferenceUtil;
import unnamed.ToastUtil;

public class SearchKeyWordFragment extends BaseFragment implements SearchView {

    private SearchPresenter searchPresenter;
    private List<PopularSearchResult.DataBean.HotListBean> hotList;
    /**
     * Keyword of the most recent search started here, read by showProducts when results arrive.
     */
    private String keyWord;

    @BindView(R.id.msearchlayout)
    SearchLayout msearchLy;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_keyword;
    }

    @Override
    public void initData() {
        loadSearchHistory();
        searchPresenter = new SearchPresenter(getActivity(), this);
        searchPresenter.loadHotKeywords();
    }

    protected void loadSearchHistory() {
        // The database instance is chosen by the id saved under the "userId" preference; the same
        // lookup is repeated for every insert and delete below.
        List<SearchHistory> histories = AppDatabase.getInstance(getActivity(), (String) PreferenceUtil.get(getActivity(), "userId", "")).getSearchHistoryDao().getRecentHistories();
        // Final because the anonymous listener captures it; onClearHistory empties this same list
        // and hands it back to the layout.
        final List<String> keywords = new ArrayList<>();
        for (SearchHistory searchHistory : histories) {
            keywords.add(searchHistory.getKeyWord());
        }
        msearchLy.setHistoryData(keywords).setSearchListener(new SearchLayout.SearchListener() {
            @Override
            public void onCancel() {
                getActivity().finish();
            }

            @Override
            public void onSearch(String key) {
                // An empty key only shows a toast: nothing is stored and no search is sent.
                if (TextUtils.isEmpty(key)) {
                    ToastUtil.show(getActivity(), "请输入搜索内容");
                    return;
                }
                keyWord = key;
                hideKeyboard();
                // History is written before the search, so the keyword is kept even if the search
                // later fails.
                SearchHistory searchHistory = new SearchHistory();
                searchHistory.setKeyWord(key);
                searchHistory.setTimestamp(System.currentTimeMillis());
                AppDatabase.getInstance(getActivity(), (String) PreferenceUtil.get(getActivity(), "userId", "")).getSearchHistoryDao().insert(searchHistory);
                searchPresenter.search(key);
            }

            @Override
            public void onClearHistory() {
                SearchHistoryDao searchHistoryDao = AppDatabase.getInstance(getActivity(), (String) PreferenceUtil.get(getActivity(), "userId", ""))
                        .getSearchHistoryDao();
                // Deletes every stored row one by one, not just the recent ones shown above.
                for (SearchHistory history : searchHistoryDao.getAllHistories()) {
                    searchHistoryDao.delete(history);
                }
                keywords.clear();
                msearchLy.setHistoryData(keywords);
            }
        }).setHistoryItemClickListener(new SearchLayout.ItemClickListener() {
            @Override
            public void onItemClick(int position, String key) {
                // Unlike typed and hot-list searches, a history tap neither hides the keyboard nor
                // writes a new history row.
                keyWord = key;
                searchPresenter.search(key);
            }
        }).setHotItemClickListener(new SearchLayout.ItemClickListener() {
            @Override
            public void onItemClick(int position, String key) {
                // A hot keyword is recorded in history like a typed one, but without the empty
                // check or hiding the keyboard.
                keyWord = key;
                SearchHistory searchHistory = new SearchHistory();
                searchHistory.setKeyWord(keyWord);
                searchHistory.setTimestamp(System.currentTimeMillis());
                AppDatabase.getInstance(getActivity(), (String) PreferenceUtil.get(getActivity(), "userId", "")).getSearchHistoryDao().insert(searchHistory);
                searchPresenter.search(key);
            }
        });
    }

    /**
     * Hides the soft keyboard only when the input method is active and the focused view has a
     * window token; otherwise it does nothing.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void showHotKeywords(List<PopularSearchResult.DataBean.HotListBean> hotList) {
        this.hotList = hotList;
        List<String> hotItems = new ArrayList<>();
        for (PopularSearchResult.DataBean.HotListBean hotListBean : hotList) {
            hotItems.add(hotListBean.getKeyword());
        }
        msearchLy.setHotData(hotItems);
    }

    @Override
    public void showError(String message) {
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void showProducts(List<SearchResult.DataBean.ProductListBean> products) {
        // The event carries whatever keyWord holds when the reply arrives: if the user searches
        // "apple" and then taps hot keyword "pear" before the first reply, both events carry
        // "pear".
        SearchEvent event = new SearchEvent();
        event.setKeyWord(keyWord);
        event.setProductListBeans(products);
        EventBus.getDefault().post(event);
    }
}
