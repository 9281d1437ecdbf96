/*
 * run has an empty body, so a call changes nothing, whichever Application is passed.
 */
package unnamed;

import android.app.Application;

/**
 * Start-up work of FruitApplication.onCreate, run once after the network setup. Nothing the app
 * reads later depends on it: the network, push, map and crash-report SDKs are started by
 * FruitApplication itself, and every other part of the app starts on first use.
 */
public class AppStartup {

    public void run(Application application) {
    }
}
