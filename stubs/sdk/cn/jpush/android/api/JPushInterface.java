// Stand-in for the JPush push-service SDK (the real SDK and its push service are not available).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Gives the app a stable registration id and delivers push broadcasts to the app's own receiver
 * (explicit to the app package, with the package as category). Messages come from the backend
 * stand-in, which pushes one when it ships an order; a test may also deliver one with
 * deliverCustomMessage, and opens a notification with openNotification.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean debug;
    private static Context appContext;
    private static Thread connection;
    private static final AtomicLong nextMsgId = new AtomicLong(System.currentTimeMillis());

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /**
     * Registers: broadcasts the app's registration id to its receiver, and opens the connection
     * on which the messages the shop pushes arrive.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        // The registration id here is made locally and broadcast at once from init. The JPush SDK
        // gets its id from the push server after connecting, so its receiver hears of it later.
        send(appContext, new Intent(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(appContext)));
        if (connection == null) {
            connection = new Thread(JPushInterface::receive, "push");
            connection.setDaemon(true);
            connection.start();
        }
    }

    /**
     * The push connection: once a second it fetches from the backend stand-in (push/poll, on the
     * port of fruit.api.port) the messages sent to this registration id, and delivers each one.
     */
    private static void receive() {
        while (true) {
            try {
                // Messages arrive by polling a local HTTP endpoint once a second. The JPush SDK
                // receives them over its own connection to the push service.
                Thread.sleep(1000);
                Context context = appContext;
                URL url = new URL("http://127.0.0.1:" + System.getProperty("fruit.api.port", "18765")
                        + "/push/poll?registrationId=" + getRegistrationID(context));
                try (Scanner in = new Scanner(url.openStream(), "UTF-8")) {
                    JSONArray messages = new JSONObject(in.useDelimiter("\\A").next()).getJSONArray("data");
                    for (int i = 0; i < messages.length(); i++) {
                        JSONObject message = messages.getJSONObject(i);
                        deliverCustomMessage(context, message.getString("message"), message.getString("extras"));
                    }
                }
            } catch (Exception e) {
                // No shop to reach now: try again on the next round.
            }
        }
    }

    /** The app's registration id, created once and kept in SharedPreferences; never null. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    /**
     * Delivers a custom message (text plus a JSON object of extras, e.g. {"orderId":"7"}) as the
     * push service would. context may be null once init has run. Returns the message id to pass
     * to openNotification.
     */
    public static String deliverCustomMessage(Context context, String message, String extrasJson) {
        String msgId = String.valueOf(nextMsgId.incrementAndGet());
        send(context, new Intent(ACTION_MESSAGE_RECEIVED).putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_EXTRA, extrasJson == null ? "{}" : extrasJson).putExtra(EXTRA_MSG_ID, msgId));
        return msgId;
    }

    /** Delivers the user's opening of the notification for the message msgId. */
    public static void openNotification(Context context, String msgId) {
        send(context, new Intent(ACTION_NOTIFICATION_OPENED).putExtra(EXTRA_MSG_ID, msgId)
                .putExtra(EXTRA_NOTIFICATION_ID, msgId.hashCode()));
    }

    private static void send(Context context, Intent intent) {
        Context target = context != null ? context.getApplicationContext() : appContext;
        if (target == null) {
            throw new IllegalStateException("JPushInterface.init has not run and no context was given");
        }
        intent.setPackage(target.getPackageName()).addCategory(target.getPackageName());
        if (debug) {
            Log.d("JPushInterface", "deliver " + intent.getAction() + " " + intent.getExtras());
        }
        target.sendBroadcast(intent);
    }
}
