/*
 * Holds paged product and promotion lists for one screen. refresh requests page 1 and replaces
 * both lists, while loadMore requests the page stored in page and appends products. On success the
 * entity is rewritten to carry the accumulated lists and kept as lastResult, which is what busy or
 * exhausted calls return without a request. Each response handler clears loading first. When
 * MockDataSource.useMock is set and a callback is given, mock data is returned and no state
 * changes.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.specialty.entity.SpecialtyResult;

import java.util.ArrayList;
import java.util.List;

public class SpecialtyRepositoryImpl extends SpecialtyRepository{

    private boolean loading;
    /**
     * Next page loadMore requests; loadMore increments it on each response, and refresh sets it to
     * 2 once page 1 arrives.
     */
    private int page = 1;
    private int totalPages = 1;
    /**
     * In loadMore this is replaced only by a non-empty promotion list, so later pages without
     * promotions keep the earlier ones.
     */
    private List<SpecialtyResult.DataBean.PromotionListBean> promotions = new ArrayList<>();
    private List<SpecialtyResult.DataBean.ProductListBean> products = new ArrayList<>();
    /**
     * Null until the first successful page, so a call refused before then passes null to the
     * callback.
     */
    private SpecialtyResult lastResult;

    @Override
    public void loadMore(Context context, int kindId, int typeId, final DataCallback<SpecialtyResult> callback) {
        if (MockDataSource.useMock && callback != null) {
            callback.onSuccess(MockDataSource.getSpecialtyData());
            return;
        }
        // Example: with totalPages 2, after two loads page is 3, so 2 < 3 and lastResult is
        // returned without a request.
        if (totalPages < page || loading) {
            callback.onSuccess(lastResult);
            return;
        }
        loading = true;
        SpecialtyApi.getInstance().fetchProducts(context, kindId, typeId, page, new NetCallback<SpecialtyResult>() {
            @Override
            public void onSuccess(SpecialtyResult entity) {
                // page advances before the data check, so a response without data still moves to
                // the next page and gives no callback.
                loading = false;
                page++;
                if (entity.getData() == null) {
                    return;
                }
                if (entity.getData().getPromotionList() != null &&
                        entity.getData().getPromotionList().size() != 0) {
                    promotions.clear();
                    promotions.addAll(entity.getData().getPromotionList());
                }
                // The entity is made to carry the accumulated lists, so the callback and
                // lastResult see every page loaded so far, not just this one.
                entity.getData().setPromotionList(promotions);
                products.addAll(entity.getData().getProductList());
                entity.getData().setProductList(products);
                totalPages = entity.getData().getTotalPage();
                lastResult = entity;
                if (callback != null) {
                    callback.onSuccess(entity);
                }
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
        }, SpecialtyResult.class);
    }

    @Override
    public void refresh(Context context, int kindId, int typeId, final DataCallback<SpecialtyResult> callback) {
        if (MockDataSource.useMock && callback != null) {
            callback.onSuccess(MockDataSource.getSpecialtyData());
            return;
        }
        // While any request is running, refresh answers with lastResult instead of starting
        // another.
        if (loading) {
            callback.onSuccess(lastResult);
            return;
        }
        loading = true;
        // Always requests page 1, whatever page holds.
        SpecialtyApi.getInstance().fetchProducts(context, kindId, typeId, 1, new NetCallback<SpecialtyResult>() {
            @Override
            public void onSuccess(SpecialtyResult entity) {
                loading = false;
                // A response without data changes nothing here and reaches the callback as it
                // came.
                if (entity.getData() == null) {
                    if (callback != null) {
                        callback.onSuccess(entity);
                    }
                    return;
                }
                // page and lists are reset when the response arrives, not when the request is
                // sent, so a failed refresh keeps the old content and the next page to load.
                page = 2;
                promotions.clear();
                products.clear();
                // A page without promotions leaves none; as in loadMore, the entity carries the list.
                if (entity.getData().getPromotionList() != null) {
                    promotions.addAll(entity.getData().getPromotionList());
                }
                entity.getData().setPromotionList(promotions);
                // The entity keeps its own product list, which after the clear holds the same
                // page-1 items as products.
                products.addAll(entity.getData().getProductList());
                totalPages = entity.getData().getTotalPage();
                lastResult = entity;
                if (callback != null) {
                    callback.onSuccess(entity);
                }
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
        }, SpecialtyResult.class);
    }
}
