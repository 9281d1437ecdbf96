/*
 * Connects a SearchView to the SearchRepository singleton. Each public method starts one
 * repository call and forwards the outcome: hot keywords go to showHotKeywords, results of both
 * search and loadMore go to showProducts, and every failure goes to showError. Each callback reads
 * getView again when it runs and returns early if it is null, so a result that arrives after the
 * view is gone is dropped.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.search.entity.PopularSearchResult;
import com.talratra.fruit.search.entity.SearchResult;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchView> {
    public SearchPresenter(Context context, SearchView view) {
        super(context, view);
    }

    public void loadHotKeywords() {
        SearchRepository.getInstance().loadPopularSearch(getContext(), new DataCallback<PopularSearchResult>() {
            @Override
            public void onSuccess(PopularSearchResult data) {
                SearchView view = getView();
                // The view is looked up when the response arrives, not when the call starts,
                // because it may have been detached in between.
                if (view == null) {
                    return;
                }
                view.showHotKeywords(data.getData().getHotList());
            }

            @Override
            public void onFailure(String msg) {
                SearchView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(msg);
            }
        });
    }

    public void search(String keyword) {
        SearchRepository.getInstance().search(getContext(), keyword, new DataCallback<List<SearchResult.DataBean.ProductListBean>>() {
            @Override
            public void onSuccess(List<SearchResult.DataBean.ProductListBean> data) {
                SearchView view = getView();
                if (view == null) {
                    return;
                }
                // search and loadMore both end in showProducts, so the view cannot tell a new
                // search from a further page by the call alone.
                view.showProducts(data);
            }

            @Override
            public void onFailure(String msg) {
                SearchView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(msg);
            }
        });
    }

    public void loadMore(String keyword) {
        SearchRepository.getInstance().loadMore(getContext(), keyword, new DataCallback<List<SearchResult.DataBean.ProductListBean>>() {
            @Override
            public void onSuccess(List<SearchResult.DataBean.ProductListBean> data) {
                SearchView view = getView();
                if (view == null) {
                    return;
                }
                // Whatever list the repository hands over is shown, and a busy or exhausted
                // repository may answer at once with its current list.
                view.showProducts(data);
            }

            @Override
            public void onFailure(String msg) {
                SearchView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(msg);
            }
        });
    }
}
