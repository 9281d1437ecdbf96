/*
 * Screen side of AddressEditPresenter, told the outcome of one save request.
 */
package unnamed;

import com.talratra.fruit.info.entity.EditAddressEntity;

/**
 * onAddressSaved runs only on success, with the saved address's id in the data. Failures go to
 * onError with the message.
 */
public interface AddressEditView {
    void onAddressSaved(EditAddressEntity entity);

    void onError(String msg);
}
