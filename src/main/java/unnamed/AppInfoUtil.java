package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtil {

    /**
     * Returns the app's versionName, or "" if the package lookup fails.
     */
    public static String getAppVersion(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }
}
