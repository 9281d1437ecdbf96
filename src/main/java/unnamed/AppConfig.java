/*
 * Both flags are plain static fields shared by the whole process and written on the network
 * callback. A successful fetch sets each to the new state unless it already holds 2; failures and
 * errors leave them untouched and are only passed on.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.user.entity.APPInfoResult;

/**
 * App-wide settings that come with the app info. tipState and popupState are 1 while the home
 * screen should show the tip bar or the activity popup, and 2 once the user has closed or used
 * it; 2 stays for the rest of the process.
 */
public class AppConfig {
    public static int tipState;
    public static int popupState;

    /**
     * Fetches the app info. An activity the server shows (showActivity 1) makes the tip and the
     * popup due, unless already closed; the result then goes to callback, which may be null.
     */
    public static void fetchAppInfo(Context context, final NetCallback<APPInfoResult> callback) {
        AppInfoApi.getInstance().getAppInfo(context, new NetCallback<APPInfoResult>() {
            @Override
            public void onSuccess(APPInfoResult result) {
                // A missing data object counts as no activity, e.g. showActivity 0 and absent data
                // both give state 0.
                int state = result.getData() != null && result.getData().getShowActivity() == 1 ? 1 : 0;
                // 2 is never overwritten here, so a closed tip stays closed even when a later
                // fetch answers 1.
                if (tipState != 2) {
                    tipState = state;
                }
                if (popupState != 2) {
                    popupState = state;
                }
                if (callback != null) {
                    callback.onSuccess(result);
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
                    callback.onError(msg);
                }
            }
        });
    }
}
