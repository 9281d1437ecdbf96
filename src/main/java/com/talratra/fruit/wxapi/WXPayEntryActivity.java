/*
 * Entry screen for WeChat's callbacks. A fresh launch and a relaunch both hand their intent to the
 * WeChat API, which calls onResp for a pay response. onResp turns errCode into a PayEvent on
 * EventBus and closes the screen, so the screen lives only as long as one response.
 */
package com.talratra.fruit.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talratra.fruit.order.event.PayEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat delivers the pay result here. It is posted as a PayEvent (errCode 0 is success, anything
 * else a failure) on the main thread, and the screen finishes without showing anything.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // An intent the API does not handle closes the screen at once, because only onResp would
        // otherwise finish it.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent now being handled.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        PayEvent payEvent = new PayEvent();
        payEvent.setPaySucess(resp.errCode == 0);
        EventBus.getDefault().post(payEvent);
        finish();
    }
}
