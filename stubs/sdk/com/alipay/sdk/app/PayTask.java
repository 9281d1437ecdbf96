// Stand-in for the Alipay payment SDK (billing: the real SDK and Alipay app are not available).
// Answers unpaid unless a test calls setTestResult(true).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * payV2 blocks, so call it off the UI thread. Unpaid (the default) answers resultStatus "6001"
 * (cancelled). Set to pay, it first posts the provider's pay notice for the order
 * (out_trade_no in orderInfo) to the backend stand-in, then answers "9000".
 */
public class PayTask {
    private static final Pattern TRADE_NO = Pattern.compile("out_trade_no(?:=|\"\\s*:\\s*\")([^&\"]+)");
    private static volatile boolean pay;

    /**
     * The activity is ignored. Alipay's PayTask uses it to open the Alipay app or payment web
     * page.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: true makes later payments succeed; false (the default) leaves them unpaid. */
    public static void setTestResult(boolean paid) {
        pay = paid;
    }

    /**
     * showLoading is ignored and no payment page appears. The map is fixed at "9000" or "6001",
     * with an empty result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (pay) {
            notifyPaid(orderId(orderInfo));
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "unpaid");
        }
        result.put("result", "");
        return result;
    }

    /** out_trade_no from "out_trade_no=ID&..." or a JSON "out_trade_no":"ID", raw or URL-encoded. */
    private static String orderId(String orderInfo) {
        String info = orderInfo == null ? "" : orderInfo;
        Matcher m = TRADE_NO.matcher(info);
        if (m.find()) {
            return m.group(1);
        }
        try {
            m = TRADE_NO.matcher(URLDecoder.decode(info, "UTF-8"));
            return m.find() ? m.group(1) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The provider's server-side pay notice (POST /notify/pay). */
    private static void notifyPaid(String orderId) {
        try {
            URL url = new URL("http://127.0.0.1:" + System.getProperty("fruit.api.port", "18765") + "/notify/pay");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("orderId=" + URLEncoder.encode(orderId, "UTF-8") + "&channel=alipay").getBytes("UTF-8"));
            }
            Log.d("PayTask", "pay notice for " + orderId + ": HTTP " + conn.getResponseCode());
            conn.disconnect();
        } catch (Exception e) {
            Log.w("PayTask", "pay notice for " + orderId + " failed", e);
        }
    }
}
