/*
 * Static helpers without state; each call reads its value anew from the given Context.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.info.activity.AboutActivity;

public class AppInfoUtil {

    /**
     * The app's versionName, as the about screen reads it.
     */
    public static String getAppVersion(Context context) {
        return AboutActivity.getVersionName(context);
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }
}
