/*
 * Callbacks the login screen receives: success or error for registration, login and verification
 * code sending.
 */
package unnamed;

public interface LoginView {

    void onRegisterSuccess();

    void onRegisterError(String msg);

    void onLoginSuccess(int isRegister);
    
    void onLoginError(String msg);
    
    void onVerifyCodeSent();
    
    void onVerifyCodeError(String msg);
}
