/*
 * Base class for Robolectric tests that drive the real app screens against an in-process
 * ShopServer. Before each test it clears FileProvider's path cache and unregisters every EventBus
 * subscriber left from earlier tests. The server starts once per JVM, with its port published in
 * the fruit.api.port system property. Helpers pump the main looper while network threads run, step
 * from one started activity to the next, and call the server directly with the logged-in user's
 * token. They also make the server unreachable by pointing the property at a port nobody listens
 * on.
 */
package com.talratra.fruit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.talratra.fruit.login.activity.PhoneLoginActivity;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.splash.activity.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.ShopServer;
import okhttp3.OkHttpClient;
import unnamed.HttpClientFactory;
import unnamed.PreferenceUtil;
import unnamed.UserManager;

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
    /**
     * Static, so one server serves every test in the JVM and keeps its data between them. Tests
     * keep their data apart by using new phone numbers.
     */
    protected static ShopServer server;
    /**
     * Mixed into newPhone so two numbers taken within the same microsecond still differ.
     */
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
        // A copy of the key set is walked because unregister removes entries from the map itself.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        if (server == null) {
            // Port 0 asks the system for any free port, read back with getPort.
            server = ShopServer.start(0);
            System.setProperty("fruit.api.port", String.valueOf(server.getPort()));
        }
    }

    /** A phone number no other test has used, so each test has its own account. */
    protected static String newPhone() {
        // 139 followed by eight digits: the microsecond clock plus the counter, modulo 100000000
        // and zero-padded. For example, a sum of 1234 gives 13900001234.
        return String.format("139%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
    }

    /** Runs the main looper, letting the network threads work, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 0, condition);
    }

    /** As above, the main looper's clock running on by {@code ms} a round, so delayed posts happen too. */
    public static void waitFor(String what, long ms, BooleanSupplier condition) {
        // Ten-second deadline. The condition is checked after each idle, and the assertion fails
        // once the deadline passes with it still false.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before the check delivers answers that network threads have posted to the
            // main looper.
            idleFor(ms);
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                // The short real sleep gives the network threads time to work between rounds.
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
                // Reads the app's OkHttpClient from its private field. Zero running calls means
                // every request has finished and handed its result to a callback.
                return ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount() == 0;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // A last idle runs what those callbacks posted to the main thread after the final call
        // ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The activity that {@code from} started, asserted to be {@code type}, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second next on the same activity sees
        // the following start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        // performClick returns false when the view has no click listener, so an inert view fails
        // the test.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Row i of the list laid out on a phone-sized screen and scrolled to it. */
    public static View row(RecyclerView rv, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        // Exact 1080×1920 measure specs give the list a real size; with zero size it would lay out
        // no rows.
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), h = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY);
        rv.measure(w, h);
        rv.layout(0, 0, 1080, 1920);
        // The scroll only takes effect at the next layout, which is why measure and layout run
        // again before the holder is looked up.
        rv.scrollToPosition(i);
        rv.measure(w, h);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** POSTs the "key", "value" pairs to the stand-in with the logged-in user's token; returns the whole answer. */
    public static JsonObject api(String path, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                // Values are URL-encoded but keys are not. kv must alternate key and value, since
                // an odd length reads past its end.
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // Needs a logged-in user, because the token is read from getUser's row.
            c.setRequestProperty("token", UserManager.getInstance().getUser(RuntimeEnvironment.getApplication()).getToken());
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            try (Reader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
                // The body must be a JSON object. An error status makes getInputStream throw, and
                // that becomes an AssertionError.
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The "data" of a stand-in call that must succeed (status 1). */
    public static JsonElement call(String path, String... kv) {
        JsonObject o = api(path, kv);
        assertEquals(path + ": " + o.get("msg"), 1, o.get("status").getAsInt());
        return o.get("data");
    }

    /** Runs the app against a port where nothing answers until the returned port is restored. */
    public static String stopAnswering() {
        String port = System.getProperty("fruit.api.port");
        // The socket is bound only to learn a free port and is closed at once, so nothing listens
        // there while the property points at it.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("fruit.api.port", String.valueOf(socket.getLocalPort()));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Returns the previous value, which the caller must set back.
        return port;
    }

    /** Runs {@code action} while nothing answers and waits until its requests have failed. */
    protected static void offline(Runnable action) {
        String port = stopAnswering();
        try {
            action.run();
            // Waiting inside the try lets the requests fail against the dead port before finally
            // restores the real one.
            waitForNetwork();
        } finally {
            System.setProperty("fruit.api.port", port);
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the app from SplashActivity and returns the screen reached after the splash delay. */
    protected static Activity launch() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Two seconds of looper time for the splash to start its next screen, which the assertion
        // below checks.
        idleFor(2000);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash led nowhere", intent);
        try {
            // The class is taken from the intent, so launch works whichever screen the splash
            // opened.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a new phone in by SMS code, setting a password, and returns the main screen. */
    protected static MainActivity login(String phone) {
        // isFirst is set false before launching. With nobody logged in, the splash must then open
        // the phone login, as the cast asserts.
        PreferenceUtil.put(org.robolectric.RuntimeEnvironment.getApplication(), "isFirst", false);
        PhoneLoginActivity login = (PhoneLoginActivity) launch();
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_get_verify_code);
        // The code comes from the server's record for this phone, not from a real SMS.
        waitFor("the SMS code", () -> server.lastVerifyCode(phone) != null);
        type(login, R.id.et_verify_code, server.lastVerifyCode(phone));
        click(login, R.id.login);
        // peek leaves the intent in place for next to consume.
        waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity set = next(login, com.talratra.fruit.login.activity.SetPasswordActivity.class);
        type(set, R.id.et_pwd, "abc12345");
        click(set, R.id.confirm);
        waitFor("the password", () -> shadowOf(set).peekNextStartedActivity() != null);
        return next(set, MainActivity.class);
    }
}
