/*
 * Application entry that sets up process-wide services at startup: the HTTP client with a
 * parameter filter, crash reporting on a background thread, startup tasks, and the push and map
 * SDKs.
 */
package com.talratra.fruit.core;

import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

import unnamed.ApiConfig;
import unnamed.AppInfoUtil;
import unnamed.AppStartup;
import unnamed.HttpUtil;
import unnamed.ParamsFilter;
import unnamed.ThirdPartyInit;

public class FruitApplication extends MultiDexApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化网络请求
        initNetwork();
        // 开启子线程初始化
        new Thread(new Runnable() {
            @Override
            public void run() {
                //腾讯 bugly 提供
                initCrashReport();
            }
        }).start();
        new AppStartup().run(this);
        JPushInterface.setDebugMode(true);
        // 初始化JPush
        JPushInterface.init(this);
        //百度地图
        SDKInitializer.initialize(this);
    }

    /**
     * 网络请求相关
     */
    private void initNetwork() {
        // Filter that puts an app_type entry into each map it is given and returns that same map,
        // changed in place.
        ParamsFilter paramsFilter = new ParamsFilter() {
            @Override
            public Map filter(Map params) {
                params.put("app_type", "android_price");
                return params;
            }
        };
        // The builder is called for its effect; the built object isn't kept here.
        new HttpUtil.Builder(this, ApiConfig.getBaseUrl())
                .setParamsFilter(paramsFilter)
                .build();
        ThirdPartyInit.init(this, null);
    }

    /**
     * 腾讯 checkBug SDK 初始化
     */
    private void initCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this.getApplicationContext());
        strategy.setAppVersion(AppInfoUtil.getAppVersion(this));
        strategy.setAppPackageName(AppInfoUtil.getAppPackageName(this));
        // The delay is in milliseconds, so 10000 holds reports back for ten seconds.
        strategy.setAppReportDelay(10000);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);//第三个为debug调试模式
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
