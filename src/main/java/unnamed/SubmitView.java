/*
 * Screen contract told by SubmitPresenter whether a submission succeeded or failed.
 */
package unnamed;

public interface SubmitView {
    void onSubmitted();

    void showError(String msg);
}
