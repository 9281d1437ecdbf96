/*
 * Empty hook: init takes a context and options and does nothing with either.
 */
package unnamed;

import android.content.Context;

/**
 * Set-up of third-party services, called by FruitApplication.initNetwork once HttpUtil is built,
 * with no options (null). The SDKs the app uses are started by FruitApplication itself, so there
 * is nothing left to set up here.
 */
public class ThirdPartyInit {

    public static void init(Context context, Object options) {
    }
}
