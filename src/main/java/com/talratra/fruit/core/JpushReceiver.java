/*
 * Handles push broadcasts: custom messages that carry an orderId are saved by message id and
 * posted on EventBus, and a later tap on the notification with that message id opens a presale or
 * a regular order detail screen. Other actions (registration id, notification receipt, rich push,
 * connection change) are only logged or stored. The static map is the state shared between the
 * message branch and the tap branch, so a tap finds its order only if the message arrived earlier
 * in this process.
 */
package com.talratra.fruit.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.talratra.fruit.order.acitivity.MyOrderDetailActivity;
import com.talratra.fruit.order.acitivity.PreOrderDetailActivity;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class JpushReceiver extends BroadcastReceiver {
    /**
     * Maps message id to entity; filled only by the custom-message branch and never cleared here,
     * so it grows with each order message.
     */
    private static HashMap<String, JpushEntity> entityMap = new HashMap<>();

    /**
     * Latest registration id delivered by the push service; public static so other code can read
     * it, and null until that broadcast arrives.
     */
    public static String registrationId;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The outer catch logs any exception so none escapes onReceive.
        try {
            Bundle bundle = intent.getExtras();
            Log.d("JpushReceiver", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                registrationId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.d("JpushReceiver", "[MyReceiver] 接收Registration Id : " + registrationId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.d("JpushReceiver", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
                try {
                    // The extra is parsed as a JSON object, and a message without a non-empty
                    // orderId is ignored; for example {"orderId":"A1"} stores and posts an entity
                    // with orderId A1.
                    JSONObject jsonObject = new JSONObject(message);
                    String orderId = jsonObject.optString("orderId");
                    if (!TextUtils.isEmpty(orderId)) {
                        JpushEntity entity = new JpushEntity();
                        entity.setOrderId(orderId);
                        entity.setContent(bundle.getString(JPushInterface.EXTRA_MESSAGE));
                        String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
                        entityMap.put(msgId, entity);
                        // Delivered to any subscribers of JpushEntity on the default EventBus.
                        EventBus.getDefault().post(entity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.d("JpushReceiver", "[MyReceiver] 接收到推送下来的通知");
                int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.d("JpushReceiver", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.d("JpushReceiver", "[MyReceiver] 用户点击打开了通知");
                try {
                    String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
                    JpushEntity entity = entityMap.get(msgId);
                    Intent i;
                    // The choice rests on the message text: one containing 预售 opens the presale
                    // detail screen, and any other opens the regular order detail.
                    if (entity.getContent().contains("预售")) {
                        i = new Intent(context, PreOrderDetailActivity.class);
                    } else {
                        i = new Intent(context, MyOrderDetailActivity.class);
                    }
                    i.putExtra("orderId", entity.getOrderId());
                    // NEW_TASK is needed to start from a receiver context; CLEAR_TOP finishes
                    // activities above an existing instance of the target.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.d("JpushReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.w("JpushReceiver", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d("JpushReceiver", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private static String formatExtras(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i("JpushReceiver", "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        // For example an extra of {"orderId":"A1"} appends ", value: [orderId -
                        // A1]" after the extra's key.
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e("JpushReceiver", "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
