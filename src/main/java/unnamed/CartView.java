/*
 * Callbacks a cart screen implements to hear of a cart change or an error message.
 */
package unnamed;

public interface CartView {
    void showError(String msg);
    void onCartUpdated();
}
