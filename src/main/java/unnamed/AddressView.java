/*
 * Screen side of AddressPresenter: it receives the loaded list, error messages and the end of each
 * load.
 */
package unnamed;

import com.talratra.fruit.info.entity.AddressEntity;

public interface AddressView {
    /**
     * Called after every load of the list, whatever its outcome.
     */
    void onRefreshEnd();

    void showAddressList(AddressEntity addressEntity);

    void showError(String msg);
}
