// Stand-in for the WeChat open SDK's request base class (the real SDK and WeChat app are not available).
package com.tencent.mm.opensdk.modelbase;

/** A request sent to WeChat through IWXAPI.sendReq. */
public abstract class BaseReq {
}
