/*
 * Runs account requests through LoginApi and turns each reply into a DataCallback call, saving
 * user data where a reply carries it. Login and registration write to UserManager or preferences
 * before the caller hears of success, so the stored data is in place when the view reacts. Both
 * onFailure and onError of the network callback map to DataCallback.onFailure, and a null callback
 * is tolerated.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.talratra.fruit.core.net.BaseResult;
import com.talratra.fruit.login.entity.LoginResult;
import com.talratra.fruit.login.entity.SetPwdResult;
import com.talratra.fruit.login.entity.VerifyCodeResult;

public class LoginModelImpl extends LoginModel {
    @Override
    public void login(final Context context, String phone, String verifyCode, String inviteCode, String pwd, final DataCallback callback) {
        LoginApi.getInstance().login(context, phone, verifyCode, inviteCode, pwd, new NetCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult data) {
                // Saved before the callback, so code run on success can already read the user from
                // UserManager.
                UserManager.getInstance().saveUser(context, data.getData());
                if (callback != null) {
                    callback.onSuccess(data);
                }

                // Logs the whole reply at error level on every successful login.
                Log.e("LoginModelImp", data + "");
            }

            @Override
            public void onFailure(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
                Log.e("LoginModelImp fail", msg + "");

            }

            @Override
            public void onError(String msg) {
                Log.e("LoginModelImp fail", msg + "");
                if (callback != null) {
                    callback.onFailure(msg);
                }


            }
        });
    }

    @Override
    public void sendVerifyCode(Context context, String phone, final DataCallback callback) {
        // Verification code replies are passed through unchanged; nothing is stored.
        LoginApi.getInstance().sendVerifyCode(context, phone, new NetCallback<VerifyCodeResult>() {
            @Override
            public void onSuccess(VerifyCodeResult data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    @Override
    public void register(final Context context, String phone, String password, String verifyCode, String inviteCode, final DataCallback callback) {
        LoginApi.getInstance().register(context, phone, password, verifyCode, inviteCode, new NetCallback<SetPwdResult>() {
            @Override
            public void onSuccess(SetPwdResult data) {
                // The user ID is stored on every successful registration, whatever the isRegister
                // value is.
                PreferenceUtil.put(context, "userId", data.getData().getUserId());
                // The full user is saved only when isRegister is 0.
                if (data.getData().getIsRegister() == 0) {
                    UserManager.getInstance().saveUser(context, data.getData());
                }
                if (callback != null) {
                    callback.onSuccess(data);

                }

            }

            @Override
            public void onFailure(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });


    }

    @Override
    public void resetPassword(final Context context, String phone, String password, String verifyCode, final DataCallback callback) {
        // BaseResult.class is given as the response type; this code only passes the reply on and
        // reads nothing from it.
        LoginApi.getInstance().resetPassword(context, phone, password, verifyCode, new NetCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        }, BaseResult.class);
    }
}
