/*
 * Presenter that sends a password reset through the shared LoginModel, using its own context, then
 * tells the ResetPasswordView whether it worked. Results are dropped when getView returns null.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.core.net.BaseResult;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {
    public ResetPasswordPresenter(Context context, ResetPasswordView resetPasswordView) {
        super(context, resetPasswordView);
    }

    public void resetPassword(String phone,String password,String verifyCode){
        // LoginApi reads the stored user's token for this request, so a user must be saved
        // beforehand.
        LoginModel.getInstance().resetPassword(getContext(), phone, password, verifyCode,
                new DataCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult data) {
                        ResetPasswordView resetPasswordView=getView();
                        if (resetPasswordView==null)return;
                        // The reply contents are ignored; any success callback leads straight to
                        // onResetSuccess.
                        resetPasswordView.onResetSuccess();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ResetPasswordView resetPasswordView=getView();
                        if (resetPasswordView==null)return;
                        resetPasswordView.onResetError(msg);
                    }
                });
    }
}
