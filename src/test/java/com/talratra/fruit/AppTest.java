package com.talratra.fruit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.talratra.fruit.login.activity.PhoneLoginActivity;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.splash.activity.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.ShopServer;
import okhttp3.OkHttpClient;
import unnamed.HttpClientFactory;
import unnamed.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in runs in-process on a free port that the app reads
 * from the fruit.api.port setting; the app starts from its launcher under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ShopServer server;
    private static int phones;

    @Before
    public void startServer() throws Exception {
        // Each test gets new directories, while FileProvider keeps the paths of the first one.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // Screens of an earlier test stay registered on the shared bus; let none hear this test's events.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("fruit.api.port", String.valueOf(server.getPort()));
        }
    }

    /** A phone number no other test has used, so each test has its own account. */
    protected static String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
    }

    /** Runs the main looper, letting the network threads work, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until no request is running and every answer has reached the screens. */
    protected static void waitForNetwork() {
        waitFor("the network", () -> {
            try {
                Field client = HttpClientFactory.class.getDeclaredField("client");
                client.setAccessible(true);
                return ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount() == 0;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The activity that {@code from} started, asserted to be {@code type}, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the app from SplashActivity and returns the screen reached after the splash delay. */
    protected static Activity launch() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        idleFor(2000);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash led nowhere", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a new phone in by SMS code, setting a password, and returns the main screen. */
    protected static MainActivity login(String phone) {
        PreferenceUtil.put(org.robolectric.RuntimeEnvironment.getApplication(), "isFirst", false);
        PhoneLoginActivity login = (PhoneLoginActivity) launch();
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_get_verify_code);
        waitFor("the SMS code", () -> server.lastVerifyCode(phone) != null);
        type(login, R.id.et_verify_code, server.lastVerifyCode(phone));
        click(login, R.id.login);
        waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity set = next(login, com.talratra.fruit.login.activity.SetPasswordActivity.class);
        type(set, R.id.et_pwd, "abc12345");
        click(set, R.id.confirm);
        waitFor("the password", () -> shadowOf(set).peekNextStartedActivity() != null);
        return next(set, MainActivity.class);
    }
}
