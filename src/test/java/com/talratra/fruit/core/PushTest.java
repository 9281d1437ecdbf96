/*
 * Checks the order push path end to end under Robolectric. A custom message is delivered through
 * JPushInterface, the app handles the broadcast, and opening the notification should start an
 * order detail screen chosen from the message's extras. The push helper delivers and opens in one
 * step and returns the next started activity. The received helper scans the recorded broadcasts
 * for the newest message-received intent. The test clears earlier starts first, so
 * getNextStartedActivity sees only what a push opened.
 */
package com.talratra.fruit.core;

import android.app.Application;
import android.content.Intent;

import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.order.Presales;
import com.talratra.fruit.order.acitivity.MyOrderDetailActivity;
import com.talratra.fruit.order.acitivity.PreOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job J137: an order push arrives at JpushReceiver and its notification opens the order. */
public class PushTest extends AppTest {

    /** Delivers a custom message, opens its notification and returns what that started. */
    private static Intent push(String message, String extras) {
        Application app = RuntimeEnvironment.getApplication();
        String msgId = JPushInterface.deliverCustomMessage(app, message, extras);
        // The first idle lets the delivered broadcast be handled before the notification is
        // opened, and the second lets any resulting activity start before it is read.
        idleFor(100);
        JPushInterface.openNotification(app, msgId);
        idleFor(100);
        // This is null when opening the notification started nothing, which the first assertion of
        // the test relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The latest custom message that reached the app, or null. */
    private static Intent received() {
        Intent last = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Every match overwrites the previous one, so the newest message-received broadcast
            // wins; with no match the method returns null.
            if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) last = intent;
        }
        return last;
    }

    @Test
    public void openingAnOrderPushOpensThePresaleOrNormalOrderDetail() {
        login(newPhone());
        Application app = RuntimeEnvironment.getApplication();
        // Drops the activities started by logging in, so the following null check is about the
        // push alone.
        shadowOf(app).clearNextStartedActivities();
        // Extras of "{}" carry no orderId, so opening this notification must start no screen at
        // all.
        assertNull(push("您的订单状态有更新", "{}"));

        // The shop pushes the news when it ships the order.
        String orderId = Presales.presale(Presales.OPEN, 4);
        // The shop's push arrives asynchronously, so the wait polls until a received message's
        // extras mention the new order id.
        waitFor("the shop's push", () -> received() != null && received().getStringExtra(JPushInterface.EXTRA_EXTRA).contains(orderId));
        assertEquals("您的预售订单已发货", received().getStringExtra(JPushInterface.EXTRA_MESSAGE));
        JPushInterface.openNotification(app, received().getStringExtra(JPushInterface.EXTRA_MSG_ID));
        idleFor(100);
        Intent presale = shadowOf(app).getNextStartedActivity();
        assertEquals(PreOrderDetailActivity.class.getName(), presale.getComponent().getClassName());
        assertEquals(orderId, presale.getStringExtra("orderId"));
        // Equality on the whole flag set requires exactly NEW_TASK and CLEAR_TOP, with no other
        // flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, presale.getFlags());
        // Building the detail screen from the pushed intent proves the passed orderId is enough to
        // load the order and show its status.
        PreOrderDetailActivity detail = Robolectric.buildActivity(PreOrderDetailActivity.class, presale).setup().get();
        waitFor("the order", () -> "待收货".equals(text(detail, R.id.tv_status)));

        // Here the extras hold only orderId 78, and the notification must lead to the normal order
        // detail with that id passed on.
        Intent normal = push("您的订单已发货", "{\"orderId\":\"78\"}");
        assertEquals(MyOrderDetailActivity.class.getName(), normal.getComponent().getClassName());
        assertEquals("78", normal.getStringExtra("orderId"));
    }
}
