/*
 * Shows search results in a RecyclerView, with pull-to-refresh, its own search box, and paging
 * when the user drags at the bottom of the list. Results arrive either from SearchPresenter
 * through showProducts, which delegates to showResults, or from a SearchEvent through
 * updateFromEvent. Both refill the one productList the adapter holds and switch between the list
 * and the no-data view. keyWord, set by the search box or by the event, is reused by refresh and
 * load-more. loadingMore and the footer view block overlapping load-more requests until
 * FragmentHandler, one second after a result or error, removes the footer and clears the flag.
 */
package com.talratra.fruit.search.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseFragment;
import com.talratra.fruit.db.AppDatabase;
import com.talratra.fruit.db.search.SearchHistory;
import com.talratra.fruit.search.adapter.SearchResultAdapter;
import com.talratra.fruit.search.entity.PopularSearchResult;
import com.talratra.fruit.search.entity.SearchEvent;
import com.talratra.fruit.search.entity.SearchResult;
import com.talratra.fruit.util.DividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.SearchPresenter;
import unnamed.SearchView;
import unnamed.PreferenceUtil;
import unnamed.ToastUtil;

public class SearchResultFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SearchView {
    /**
     * The same list object is given to the adapter, so it is always refilled in place and never
     * replaced; updateFromEvent can create and fill it before initData, which then keeps it.
     */
    private List<SearchResult.DataBean.ProductListBean> productList;
    private SearchResultAdapter adapter;
    private SearchPresenter searchPresenter;
    private String keyWord;
    private View loadMoreView;
    /**
     * Set when a load-more starts; cleared by showError or by the handler's delayed message 1.
     */
    private boolean loadingMore;
    private FragmentHandler handler;


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    View llNoData;
    @BindView(R.id.view_net_error)
    View viewNetError;
    @BindView(R.id.swiperereshlayout)
    SwipeRefreshLayout reshlayout;
    @BindView(R.id.et_searchtext_search)
    EditText searchEditText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void initData() {
        reshlayout.setOnRefreshListener(this);
        reshlayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        handler = new FragmentHandler(this);
        searchPresenter = new SearchPresenter(getActivity(), this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or to any Enter key event; other actions
                // fall through by returning false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Trimmed, so a key of only spaces counts as empty and just shows the toast.
                    String key = searchEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        ToastUtil.show(getActivity(), "请输入搜索内容");
                        // Returns true to consume the action even when nothing is searched.
                        return true;
                    }
                    keyWord = key;
                    hideKeyboard();
                    SearchHistory searchHistory = new SearchHistory();
                    searchHistory.setKeyWord(key);
                    searchHistory.setTimestamp(System.currentTimeMillis());
                    // History is stored before the search request, using the database for the
                    // saved "userId".
                    AppDatabase.getInstance(getActivity(), (String) PreferenceUtil.get(getActivity(), "userId", "")).getSearchHistoryDao().insert(searchHistory);
                    searchPresenter.search(key);
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Makes the back arrow visible; click() handles its taps.
        rootView.findViewById(R.id.iv_left).setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Keeps a list that updateFromEvent may already have filled.
        if (null == productList) {
            productList = new ArrayList<>();
        }
        adapter = new SearchResultAdapter(productList, getActivity());
        recyclerView.setAdapter(adapter);
        if (null != llNoData && null != recyclerView) {
            // With state saving off, the EditText does not restore its own saved text over keyWord
            // when the view is recreated.
            searchEditText.setSaveEnabled(false);
            searchEditText.setText(keyWord);
            if (productList != null && productList.size() != 0) {
                llNoData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        // Inflated once and reused as the footer for every load-more.
        loadMoreView = View.inflate(getActivity(), R.layout.item_bottom_loadmore2, null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page when the user drags at the bottom of the list
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING &&
                        recyclerView.computeVerticalScrollOffset() > 0 && isAtBottom(recyclerView)
                        && loadingMore == false) {
                    // The flag is set before the footer and request, so further drags are ignored
                    // until it is cleared; since the offset must be above zero, a list that fits
                    // on screen never pages.
                    loadingMore = true;
                    adapter.addFooter(loadMoreView);
                    searchPresenter.loadMore(keyWord);
                }
            }
        });

    }

    /**
     * At the bottom when visible extent plus offset reaches the full range, e.g. extent 800 plus
     * offset 1200 against range 2000 gives true; a null view gives false.
     */
    public boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.computeVerticalScrollExtent()
                + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    @Override
    public void onRefresh() {
        // Refresh repeats the current keyWord rather than reading the search box.
        searchPresenter.search(keyWord);
    }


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

    @OnClick(R.id.iv_left)
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Does nothing: this screen has no hot keyword list.
     */
    @Override
    public void showHotKeywords(List<PopularSearchResult.DataBean.HotListBean> hotList) {

    }

    /**
     * Replaces the whole list with products and hides the network error view; one second later the
     * handler removes the load-more footer and re-enables paging.
     */
    public void showResults(List<SearchResult.DataBean.ProductListBean> products) {
        reshlayout.setRefreshing(false);
        if (null == productList) {
            productList = new ArrayList<>();
        }
        if (null != viewNetError) {
            viewNetError.setVisibility(View.GONE);
        }
        productList.clear();
        productList.addAll(products);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (null != llNoData && null != recyclerView) {
            if (products != null && products.size() != 0) {
                llNoData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        // Message 1 is the only one FragmentHandler acts on; the 1000 ms delay keeps the footer up
        // briefly before it is removed.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void showError(String message) {
        // Clears loadingMore at once and also posts message 1, so the footer is still removed a
        // second later.
        loadingMore = false;
        reshlayout.setRefreshing(false);
        handler.sendEmptyMessageDelayed(1, 1000);
        if (null != viewNetError) {
            viewNetError.setVisibility(View.VISIBLE);
        }
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void showProducts(List<SearchResult.DataBean.ProductListBean> products) {
        showResults(products);
    }

    /**
     * Static with a weak reference, so delayed messages do not keep the fragment from being
     * collected; a message for a collected fragment is dropped.
     */
    static class FragmentHandler extends Handler {
        WeakReference<SearchResultFragment> fragmentRef;

        public FragmentHandler(SearchResultFragment fragment) {
            fragmentRef = new WeakReference<SearchResultFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchResultFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (msg.what == 1) {
                fragment.adapter.clearFooter();
                fragment.loadingMore = false;
            }
        }
    }

    /**
     * Takes both keyword and products from the event; the search box is only written when the
     * views are bound, and refresh state, paging and history are left as they are.
     */
    public void updateFromEvent(SearchEvent event) {
        List<SearchResult.DataBean.ProductListBean> products = event.getProductListBeans();
        keyWord = event.getKeyWord();

        if (null == productList) {
            productList = new ArrayList<>();
        }
        productList.clear();
        productList.addAll(products);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (null != llNoData && null != recyclerView) {
            searchEditText.setText(keyWord);
            if (products != null && products.size() != 0) {
                llNoData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

}
