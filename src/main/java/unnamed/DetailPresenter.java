/*
 * Loads one product's details through its own DetailDataSourceImpl and shows either the result or
 * the error message on a DetailView.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.detail.entity.ProductDetailResult;

/**
 *获取商品详情
 */

public class DetailPresenter extends BasePresenter<DetailView> {
    private DetailDataSource dataSource = new DetailDataSourceImpl();
    public DetailPresenter(Context context, DetailView detailView) {
        super(context, detailView);
    }

    /**
     * 获取商品详情数据
     * @param productId 商品ID
     */
    public void loadProductDetail(String productId) {
        // Network failures and errors both arrive here as onFailure. With mock data on, onSuccess
        // can run before this call returns.
        dataSource.getProductDetail(getContext(), productId, new ResultCallback<ProductDetailResult>() {
            @Override
            public void onSuccess(ProductDetailResult result) {
                DetailView detailView = getView();
                // With no view there is nothing to show, so the reply is dropped.
                if (detailView == null) {
                    return;
                }
                detailView.showProductDetail(result);
            }
            @Override
            public void onFailure(String msg) {
                DetailView detailView = getView();
                if (detailView == null) {
                    return;
                }
                detailView.showError(msg);
            }
        });
    }
}
