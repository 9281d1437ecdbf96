/*
 * Shows short toasts. Every method, showLong included, ends in show with Toast.LENGTH_SHORT, so
 * none gives a longer duration.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. The five names are the ones the screens use for the same thing; all go through
 * show.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }
}
