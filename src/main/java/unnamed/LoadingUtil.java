/*
 * Each call builds and shows a new LoadingDialog and posts its own dismissal, so overlapping calls
 * stack dialogs that each close on their own timer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

/**
 * Shows a LoadingDialog while a retry gets going. Callers never keep or dismiss it, so it closes
 * itself after DURATION ms (callers start their reload 1 s after showing it).
 */
public class LoadingUtil {
    private static final long DURATION = 1500;

    public static void show(final Context context, String msg) {
        final LoadingDialog dialog = new LoadingDialog(context, msg);
        dialog.show();
        // new Handler() binds to the calling thread's looper, so show must run on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A finished activity has already lost the dialog's window.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                // Back may already have closed the dialog, so dismiss runs only while it is still
                // showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, DURATION);
    }
}
