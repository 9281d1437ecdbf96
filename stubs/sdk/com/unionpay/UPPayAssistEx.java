// Stand-in for the UnionPay payment SDK (billing: the real SDK and payment app are not available).
// Answers unpaid unless a test calls setTestResult(true).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.unionpay.uppay.PayActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * startPay answers through the caller's onActivityResult (request code 10) with the extra
 * "pay_result": "fail" when unpaid (the default); set to pay, it first posts the provider's pay
 * notice for the order (tn) to the backend stand-in, then answers "success" with "result_data".
 */
public class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;
    private static volatile boolean pay;

    private UPPayAssistEx() {
    }

    /** For tests only: true makes later payments succeed; false (the default) leaves them unpaid. */
    public static void setTestResult(boolean paid) {
        pay = paid;
    }

    /**
     * The spId, sysProvider and mode arguments are ignored, and 0 is always returned, as the SDK
     * does when its payment plugin is present. The SDK's "cancel" result never comes from here.
     */
    public static int startPay(final Activity activity, String spId, String sysProvider, final String tn, String mode) {
        if (!pay) {
            answer(activity, "fail", tn);
            return 0;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyPaid(tn);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        answer(activity, "success", tn);
                    }
                });
            }
        }).start();
        return 0;
    }

    private static void answer(Activity activity, String result, String tn) {
        Intent intent = new Intent(activity, PayActivity.class).putExtra("pay_result", result);
        if ("success".equals(result)) {
            // In the SDK, result_data also carries a signature for the backend to verify. Here it
            // holds only the tn.
            intent.putExtra("result_data", "{\"tn\":\"" + tn + "\"}");
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The provider's server-side pay notice (POST /notify/pay), sent off the main thread. */
    private static void notifyPaid(String orderId) {
        try {
            URL url = new URL("http://127.0.0.1:" + System.getProperty("fruit.api.port", "18765") + "/notify/pay");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("orderId=" + URLEncoder.encode(String.valueOf(orderId), "UTF-8") + "&channel=unionpay").getBytes("UTF-8"));
            }
            Log.d("UPPay", "pay notice for " + orderId + ": HTTP " + conn.getResponseCode());
            conn.disconnect();
        } catch (Exception e) {
            Log.w("UPPay", "pay notice for " + orderId + " failed", e);
        }
    }
}
