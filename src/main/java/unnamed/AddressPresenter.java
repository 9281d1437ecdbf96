/*
 * Two independent requests through BaseApi: a GET of v1/getAddressList whose answer fills the
 * list, and a form POST of one addressId to v1/deleteAddress. Every callback looks up the view
 * afresh, because the screen may have closed while the request ran.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.core.net.BaseResult;
import com.talratra.fruit.info.entity.AddressEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads and deletes the logged-in user's addresses. A result that arrives while getView() returns
 * null is dropped.
 */
public class AddressPresenter extends BasePresenter<AddressView> {

    private BaseApi api = new BaseApi();

    public AddressPresenter(Context context, AddressView view) {
        super(context, view);
    }

    public void loadData() {
        // With null params only HttpUtil's common params go into the query string.
        api.request(getContext(), ApiConfig.getBaseUrl() + "v1/getAddressList", null, new NetCallback<AddressEntity>() {
            @Override
            public void onSuccess(AddressEntity entity) {
                AddressView view = getView();
                if (view == null) {
                    return;
                }
                view.showAddressList(entity);
                // onRefreshEnd follows the list or the error on both paths, so the screen's
                // refresh state always ends.
                view.onRefreshEnd();
            }

            @Override
            public void onFailure(String msg) {
                AddressView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(msg);
                view.onRefreshEnd();
            }
        }, AddressEntity.class);
    }

    /**
     * The screen removes the row at once; only a failure comes back, through showError.
     */
    public void deleteAddress(String addressId) {
        Map<String, Object> params = new HashMap<>();
        params.put("addressId", addressId);
        api.post(getContext(), ApiConfig.getBaseUrl() + "v1/deleteAddress", params, new NetCallback<BaseResult>() {
            // A successful delete changes nothing on the view.
            @Override
            public void onSuccess(BaseResult result) {
            }

            @Override
            public void onFailure(String msg) {
                AddressView view = getView();
                if (view == null) {
                    return;
                }
                // The list is not reloaded here, so the row the screen already removed stays
                // removed unless the view acts on the message.
                view.showError(msg);
            }
        }, BaseResult.class);
    }
}
