// Stand-in for the WeChat open SDK's API interface
// (WeChat Pay is a billing service, and paying needs the WeChat app, which this host lacks).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Sends requests to WeChat and reads the answers it sends back to the app's wxapi activities. */
public interface IWXAPI {
    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
