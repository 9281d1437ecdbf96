// Stand-in for the WeChat open SDK's pay request
// (WeChat Pay is a billing service, and paying needs the WeChat app, which this host lacks).
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** The signed order the backend's WeChat pay endpoint answered; prepayId names the order. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
