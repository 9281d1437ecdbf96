/*
 * Static forwarder: show passes both arguments unchanged to LoadingUtil.show.
 */
package unnamed;

import android.content.Context;

/**
 * Same role as LoadingUtil, which does the work.
 */
public class LoadingHelper {

    public static void show(Context context, String msg) {
        LoadingUtil.show(context, msg);
    }
}
