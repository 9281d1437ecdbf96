/*
 * Sends one value through the UserManager singleton and tells the SubmitView the outcome:
 * onSubmitted on success, or showError with the message on failure. If getView returns null when
 * the result arrives, nothing is shown. The call uses the context passed to submit.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.core.net.BaseResult;

public class SubmitPresenter extends BasePresenter<SubmitView> {
    public SubmitPresenter(Context context, SubmitView view) {
        super(context, view);
    }

    public void submit(final Context context, String value) {
        UserManager.getInstance().submit(context, value, new DataCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                SubmitView view = getView();
                if (view == null) {
                    return;
                }
                view.onSubmitted();
            }

            @Override
            public void onFailure(String msg) {
                SubmitView view = getView();
                if (view == null) {
                    return;
                }
                view.showError(msg);
            }
        });
    }
}
