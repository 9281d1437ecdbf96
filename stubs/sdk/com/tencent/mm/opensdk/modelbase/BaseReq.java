// Stand-in for the WeChat open SDK's request base class
// (WeChat Pay is a billing service, and paying needs the WeChat app, which this host lacks).
package com.tencent.mm.opensdk.modelbase;

/** A request sent to WeChat through IWXAPI.sendReq. */
public abstract class BaseReq {
}
