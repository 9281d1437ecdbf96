/*
 * The save goes through BaseApi.post as form fields to v1/saveAddress, and the parsed
 * EditAddressEntity or the server's failure message is handed to the view. Nothing is stored
 * between calls, so two quick saves send two separate requests.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.talratra.fruit.info.entity.EditAddressEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves one address of the logged-in user. A result that arrives while getView() returns null is
 * dropped.
 */
public class AddressEditPresenter extends BasePresenter<AddressEditView> {

    private BaseApi api = new BaseApi();

    public AddressEditPresenter(Context context, AddressEditView view) {
        super(context, view);
    }

    /**
     * Without an addressId the address is added, with one it is changed. isDefault 1 makes it the
     * default address, 0 leaves it an ordinary one.
     */
    public void saveAddress(String addressId, String name, String phone, String address, String detailStr, int isDefault) {
        Map<String, Object> params = new HashMap<>();
        // TextUtils.isEmpty treats null and "" alike, so both leave the field out of the form
        // entirely.
        if (!TextUtils.isEmpty(addressId)) {
            params.put("addressId", addressId);
        }
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", address);
        params.put("detailStr", detailStr);
        // BaseApi sends it as its decimal text, e.g. 1 goes out as "1".
        params.put("isDefault", isDefault);
        api.post(getContext(), ApiConfig.getBaseUrl() + "v1/saveAddress", params, new NetCallback<EditAddressEntity>() {
            @Override
            public void onSuccess(EditAddressEntity entity) {
                AddressEditView view = getView();
                if (view == null) {
                    return;
                }
                view.onAddressSaved(entity);
            }

            // This covers an answer whose status is not 1; transport and parse errors arrive
            // through NetCallback.onError, which this callback does not override.
            @Override
            public void onFailure(String msg) {
                AddressEditView view = getView();
                if (view == null) {
                    return;
                }
                view.onError(msg);
            }
        }, EditAddressEntity.class);
    }
}
