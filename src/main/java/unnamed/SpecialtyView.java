/*
 * Screen contract receiving product list results or error messages from SpecialtyPresenter.
 */
package unnamed;

import com.talratra.fruit.specialty.entity.SpecialtyResult;

public interface SpecialtyView {
    void showResult(SpecialtyResult result);
    void showError(String msg);
}
