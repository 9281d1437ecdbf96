/*
 * Presenter for the login and registration screen, delegating to the shared LoginModel instance.
 * This class extends BasePresenter without a type argument, so each action's DataCallback casts
 * getView to LoginView. Each callback drops the outcome when no view is attached. Login reports
 * only the isRegister value from the reply, while registration and code sending report bare
 * success or an error message.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.login.entity.LoginResult;
import com.talratra.fruit.login.entity.SetPwdResult;
import com.talratra.fruit.login.entity.VerifyCodeResult;

public class LoginPresenter extends BasePresenter {
    /**
     * The view is passed in as a LoginView but stored untyped, so every callback casts it back.
     */
    public LoginPresenter(Context context, LoginView loginView) {
        super(context, loginView);

    }

    public void login(Context context, String phone, String verifyCode, String inviteCode, String pwd) {
        LoginModel.getInstance().login(context, phone, verifyCode, inviteCode, pwd, new DataCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult data) {
                LoginView loginView = (LoginView) getView();
                if (loginView == null) return;
                // A null reply leads to no view call at all, neither success nor error.
                if (loginView != null && data != null)
                    loginView.onLoginSuccess(data.getData().getIsRegister());
            }

            @Override
            public void onFailure(String msg) {
                LoginView loginView = (LoginView) getView();
                if (loginView == null) return;
                if (loginView != null)
                    loginView.onLoginError(msg);
            }
        });
    }

    public void sendVerifyCode(Context context, String phone) {
        LoginModel.getInstance().sendVerifyCode(context, phone, new DataCallback<VerifyCodeResult>() {

            @Override
            public void onSuccess(VerifyCodeResult data) {
                LoginView loginView = (LoginView) getView();
                if (loginView == null) return;
                if (loginView != null)
                    loginView.onVerifyCodeSent();
            }

            @Override
            public void onFailure(String msg) {
                LoginView loginView = (LoginView) getView();
                if (loginView == null) return;
                if (loginView != null)
                    loginView.onVerifyCodeError(msg);
            }
        });
    }


    /**
     * Reply contents are not passed on; the model has already stored the user ID and, when
     * isRegister is 0, the user.
     */
    public void register(Context context, String phone, String password, String verifyCode, String inviteCode) {
        LoginModel.getInstance().register(context, phone, password, verifyCode, inviteCode, new DataCallback<SetPwdResult>() {
            @Override
            public void onSuccess(SetPwdResult data) {
                LoginView loginView = (LoginView) getView();
                if (loginView == null) return;
                if (loginView != null)
                    loginView.onRegisterSuccess();
            }

            @Override
            public void onFailure(String msg) {
                LoginView loginView = (LoginView) getView();
                if (loginView == null) return;
                if (loginView != null)
                    loginView.onRegisterError(msg);
            }
        });


    }


}
