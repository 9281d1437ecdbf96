// Stand-in for the Baidu map SDK initializer (the real SDK is not available).
package com.baidu.mapapi;

import android.content.Context;

/** The local place search needs no setup, so this does nothing. */
public class SDKInitializer {
    private SDKInitializer() {
    }

    /**
     * No API key is read or checked here, unlike the Baidu SDK, which sets itself up at this call.
     */
    public static void initialize(Context context) {
    }
}
