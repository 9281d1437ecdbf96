/*
 * Abstract account data source. Its single shared instance is always a LoginModelImpl, built on
 * the first getInstance call.
 */
package unnamed;

import android.content.Context;

public abstract class LoginModel {
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static LoginModel instance;

    public static LoginModel getInstance() {
        if (instance == null) {
            synchronized (LoginModel.class) {
                if (instance == null) {
                    instance = new LoginModelImpl();
                }
            }
        }
        return instance;
    }

    public abstract void login(Context context, String phone, String verifyCode, String inviteCode, String pwd, DataCallback callback);

    public abstract void sendVerifyCode(Context context, String phone, DataCallback callback);

    public abstract void register(Context context, String phone, String password, String verifyCode, String inviteCode, DataCallback callback);

    public abstract void resetPassword(Context context, String phone, String password, String verifyCode, DataCallback callback);
}
