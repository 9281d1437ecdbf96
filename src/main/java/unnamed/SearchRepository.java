/*
 * Abstract product search whose one lazily created instance is always a SearchRepositoryImpl, so
 * every caller shares one object and any paging state it holds. A keyword is started with search
 * and paged with loadMore.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.search.entity.PopularSearchResult;
import com.talratra.fruit.search.entity.SearchResult;

import java.util.List;

/**
 * Product search. One shared instance keeps the paging of the current keyword, so every
 * presenter sees the same list.
 */
public abstract class SearchRepository {

    private static volatile SearchRepository instance;

    public static SearchRepository getInstance() {
        // Double-checked locking. The volatile field lets the unlocked check see a fully built
        // instance, and the check inside the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (SearchRepository.class) {
                if (instance == null) {
                    instance = new SearchRepositoryImpl();
                }
            }
        }
        return instance;
    }

    public abstract void loadPopularSearch(Context context, DataCallback<PopularSearchResult> callback);

    /**
     * Starts again from the first page of keyword.
     */
    public abstract void search(Context context, String keyword, DataCallback<List<SearchResult.DataBean.ProductListBean>> callback);

    /**
     * Adds the next page of keyword to the list so far.
     */
    public abstract void loadMore(Context context, String keyword, DataCallback<List<SearchResult.DataBean.ProductListBean>> callback);
}
