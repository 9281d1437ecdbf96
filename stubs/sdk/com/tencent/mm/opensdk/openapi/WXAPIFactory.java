// Stand-in for the WeChat open SDK's API factory and WeChat Pay itself (WeChat Pay is a billing
// service, and paying needs the WeChat app, which this host lacks). Answers unpaid unless a test
// calls setTestResult(true).
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A pay request is answered the way WeChat answers: by starting the app's
 * &lt;package&gt;.wxapi.WXPayEntryActivity with the response, which handleIntent reads. Unpaid
 * (the default) answers errCode -2 (cancelled). Set to pay, it first posts the provider's pay
 * notice for the order (PayReq.prepayId) to the backend stand-in, then answers errCode 0.
 */
public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";
    private static final String EXTRA_ERR_STR = "wxapi_resp_err_str";
    private static volatile boolean pay;

    private WXAPIFactory() {
    }

    /** For tests only: true makes later pay requests succeed; false (the default) leaves them unpaid. */
    public static void setTestResult(boolean paid) {
        pay = paid;
    }

    /**
     * The appId and checkSignature arguments are ignored, and no registerApp call is needed before
     * sendReq.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                final String orderId = ((PayReq) req).prepayId;
                if (!pay) {
                    answer(context, -2, "unpaid");
                    return true;
                }
                // With WeChat, its server sends the pay notice to the merchant backend. Here this
                // thread posts the notice first and answers only afterwards, so the backend
                // already holds the order as paid when WXPayEntryActivity starts.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        notifyPaid(orderId, "wx");
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                answer(context, 0, null);
                            }
                        });
                    }
                }).start();
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only this stub's own extras are recognised. An intent sent by the real WeChat
                // app would give false.
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }

    private static void answer(Context context, int errCode, String errStr) {
        String pkg = context.getPackageName();
        Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                .putExtra(EXTRA_ERR_CODE, errCode).putExtra(EXTRA_ERR_STR, errStr);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The provider's server-side pay notice (POST /notify/pay), sent off the main thread. */
    private static void notifyPaid(String orderId, String channel) {
        try {
            URL url = new URL("http://127.0.0.1:" + System.getProperty("fruit.api.port", "18765") + "/notify/pay");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("orderId=" + URLEncoder.encode(String.valueOf(orderId), "UTF-8") + "&channel=" + channel).getBytes("UTF-8"));
            }
            Log.d("WXPay", "pay notice for " + orderId + ": HTTP " + conn.getResponseCode());
            conn.disconnect();
        } catch (Exception e) {
            Log.w("WXPay", "pay notice for " + orderId + " failed", e);
        }
    }
}
