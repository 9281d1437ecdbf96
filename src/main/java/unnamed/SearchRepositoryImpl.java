/*
 * Keeps paged search state for a single product list. search resets to page 1 and replaces the
 * list, while loadMore requests the next page and appends it, and both hand the whole accumulated
 * list to the callback. A loading flag prevents overlapping requests: search ignores the call
 * while one is running, and loadMore answers at once with the current list. page always holds the
 * next page to request, and totalPages the page count the server last reported.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.search.entity.PopularSearchResult;
import com.talratra.fruit.search.entity.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SearchRepositoryImpl extends SearchRepository {
    /**
     * Set when a search request is sent and cleared in each response handler; shared by search and
     * loadMore.
     */
    private boolean loading;
    /**
     * Next page to request; after page 1 loads it becomes 2.
     */
    private int page = 1;
    private int totalPages = 1;
    /**
     * The same list instance goes to every callback, so later loads change the list callers
     * already hold.
     */
    private List<SearchResult.DataBean.ProductListBean> products = new ArrayList<>();

    @Override
    public void loadPopularSearch(Context context, final DataCallback<PopularSearchResult> callback) {
        // With mock data on and a null callback, the code falls through to the network request.
        if (MockDataSource.useMock && callback != null) {
            callback.onSuccess(MockDataSource.getPopularSearchData());
            return;
        }
        SearchApi.getInstance().getSearchKey(context, new NetCallback<PopularSearchResult>() {
            @Override
            public void onSuccess(PopularSearchResult entity) {
                // A response without data ends here, with neither success nor failure reported.
                if (entity.getData() == null) {
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        }, PopularSearchResult.class);
    }

    public void resetPaging() {
        page = 1;
        totalPages = 1;
        products.clear();
    }

    @Override
    public void search(Context context, String keyword, final DataCallback<List<SearchResult.DataBean.ProductListBean>> callback) {
        // A search started while any request is running, including loadMore, is ignored and never
        // calls back.
        if (loading) {
            return;
        }
        resetPaging();
        page = 1;
        loading = true;
        SearchApi.getInstance().searchProducts(context, keyword, page, new NetCallback<SearchResult>() {
            @Override
            public void onSuccess(SearchResult entity) {
                // loading is cleared, but the caller receives no callback for a response without
                // data.
                if (entity.getData() == null) {
                    loading = false;
                    return;
                }
                // After the first page, page is 2, so the next loadMore asks for the second page.
                page++;
                products.clear();
                products.addAll(entity.getData().getProductList());
                totalPages = entity.getData().getTotalPage();
                if (callback != null) {
                    callback.onSuccess(products);
                }
                // loading is cleared only after the callback, so a search or loadMore started
                // inside the callback is still refused.
                loading = false;
            }

            @Override
            public void onFailure(String msg) {
                loading = false;
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }

            @Override
            public void onError(String msg) {
                loading = false;
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        }, SearchResult.class);
    }

    @Override
    public void loadMore(Context context, String keyword, final DataCallback<List<SearchResult.DataBean.ProductListBean>> callback) {
        // Example: with totalPages 3, once page 3 loads page becomes 4, so 4 > 3 and the current
        // list is returned without a request.
        if (page > totalPages || loading) {
            if (callback != null) {
                callback.onSuccess(products);
            }
            return;
        }
        loading = true;
        SearchApi.getInstance().searchProducts(context, keyword, page, new NetCallback<SearchResult>() {
            @Override
            public void onSuccess(SearchResult entity) {
                if (entity.getData() == null) {
                    loading = false;
                    return;
                }
                page++;
                // Unlike search, the list is not cleared, so each new page is added after the
                // earlier ones.
                products.addAll(entity.getData().getProductList());
                totalPages = entity.getData().getTotalPage();
                if (callback != null) {
                    callback.onSuccess(products);
                }
                loading = false;
            }

            @Override
            public void onFailure(String msg) {
                loading = false;
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }

            @Override
            public void onError(String msg) {
                loading = false;
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        }, SearchResult.class);
    }
}
