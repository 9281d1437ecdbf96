// Stand-in for the WeChat open SDK's response class
// (WeChat Pay is a billing service, and paying needs the WeChat app, which this host lacks).
package com.tencent.mm.opensdk.modelbase;

/** WeChat's answer: errCode 0 success, -1 failure, -2 cancelled by the user. */
public class BaseResp {
    public int errCode;
    public String errStr;
}
