/*
 * Display side of a password reset: success or an error message.
 */
package unnamed;

public interface ResetPasswordView {
    void onResetSuccess();
    void onResetError(String msg);
}
