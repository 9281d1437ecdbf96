/*
 * Shows or hides the soft keyboard for an activity. toggleKeyboard picks a path from its show flag
 * and catches any exception thrown on either path. hideKeyboard closes the keyboard using the
 * window token of the focused view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 虚拟键盘管理
 */
public class KeyboardUtils {

    /**
     * 根据 show 打开或隐藏虚拟键盘
     */
    public static void toggleKeyboard(Activity context, final EditText mEditText, boolean show) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        try {
            if (show) {
                // Showing needs a focused view as its target; without one, the code falls back to
                // toggling the input method.
                if ((context.getCurrentFocus()) != null) {
                    imm.showSoftInput(context.getCurrentFocus(), 0);
                } else {
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                }
            } else {
                // hideKeyboard runs inside the try block, so its exceptions are caught here.
                hideKeyboard(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏虚拟键盘
     */
    private static void hideKeyboard(Activity context) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is skipped when the input method is inactive, when nothing has focus, or when the
        // focused view has no window token.
        if (imm.isActive()) {
            View currentFocus = context.getCurrentFocus();
            if (currentFocus != null) {
                IBinder windowToken = currentFocus.getWindowToken();
                if (windowToken != null) {
                    imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
                }
            }
        }
    }

}
