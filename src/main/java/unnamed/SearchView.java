/*
 * Screen contract for search, receiving hot keywords, product lists and error messages from
 * SearchPresenter.
 */
package unnamed;

import com.talratra.fruit.search.entity.PopularSearchResult;
import com.talratra.fruit.search.entity.SearchResult;

import java.util.List;

public interface SearchView {
    void showHotKeywords(List<PopularSearchResult.DataBean.HotListBean> data);

    void showProducts(List<SearchResult.DataBean.ProductListBean> data);

    void showError(String msg);
}
