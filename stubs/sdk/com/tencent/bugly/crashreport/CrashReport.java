// Stand-in for the Bugly crash-report SDK (its SDK would send reports to its outside service,
// which these machines must not reach).
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/** Keeps the crash-report settings; nothing is sent anywhere. */
public class CrashReport {
    public static class UserStrategy {
        private String appVersion;
        private String appPackageName;
        private long appReportDelay;

        public UserStrategy(Context context) {
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public void setAppReportDelay(long appReportDelay) {
            this.appReportDelay = appReportDelay;
        }

        @Override
        public String toString() {
            return appPackageName + " " + appVersion + ", report delay " + appReportDelay + " ms";
        }
    }

    private static volatile String appId;
    private static volatile UserStrategy strategy;

    private CrashReport() {
    }

    /**
     * Only the values are kept. Unlike Bugly, no crash handler is installed, so crashes are
     * neither caught nor reported.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.strategy = strategy;
        if (debug) {
            Log.d("CrashReport", "crash reports kept locally for " + appId + ": " + strategy);
        }
    }
}
