/*
 * Presenter that fetches the user's collection list and sends a collect-or-remove change for one
 * product, reporting results to a CollectionView. loadData goes through BaseApi, which parses the
 * answer into a CollectionEntity for a NetCallback. updateCollection goes through QuantityApi with
 * a ResultCallback. Every callback asks getView() again when its answer arrives, because the view
 * may have gone away while the request was running.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.core.net.BaseResult;
import com.talratra.fruit.info.entity.CollectionEntity;

/**
 * Loads the logged-in user's collected products and removes one. A result that arrives while
 * getView() returns null is dropped.
 */
public class CollectionPresenter extends BasePresenter<CollectionView> {

    private BaseApi api = new BaseApi();
    private QuantityApi quantityApi = new QuantityApiImpl();

    public CollectionPresenter(Context context, CollectionView view) {
        super(context, view);
    }

    public void loadData() {
        // The null argument sends no request parameters, and CollectionEntity.class tells BaseApi
        // which type to parse the answer into before onSuccess runs.
        api.request(getContext(), ApiConfig.getBaseUrl() + "v1/getCollectionList", null, new NetCallback<CollectionEntity>() {
            @Override
            public void onSuccess(CollectionEntity entity) {
                CollectionView view = getView();
                if (view == null) {
                    return;
                }
                // Only the product list is passed on; the rest of the entity's data is not used
                // here.
                view.showCollection(entity.getData().getProductList());
            }

            @Override
            public void onFailure(String msg) {
                CollectionView view = getView();
                if (view == null) {
                    return;
                }
                view.onError(msg);
            }
        }, CollectionEntity.class);
    }

    /**
     * collection is 1 to collect productId and 0 to remove it. The screen updates its list at
     * once; only a failure comes back, through onError.
     */
    public void updateCollection(String productId, int collection) {
        // The collection flag is passed unchanged as QuantityApi's collection argument, so 1
        // collects the product and 0 removes it.
        quantityApi.changeQuantity(getContext(), productId, collection, new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
            }

            @Override
            public void onFailure(String msg) {
                CollectionView view = getView();
                if (view == null) {
                    return;
                }
                view.onError(msg);
            }
        });
    }
}
