package com.talratra.fruit.order;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import unnamed.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calls the backend stand-in over HTTP as the logged-in user, and reads rows off the screens. */
public final class StandIn {
    private StandIn() {
    }

    /** POSTs the "key", "value" pairs to the path with the app user's token; returns the answer. */
    public static JsonObject call(String path, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            URL url = new URL("http://127.0.0.1:" + System.getProperty("fruit.api.port") + "/" + path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("token", UserManager.getInstance().getUser(RuntimeEnvironment.getApplication()).getToken());
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            return new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Puts n of the spec in the user's cart; returns the cart line id. */
    public static String addToCart(String typeId, int n) {
        JsonObject answer = call("v1/addShoppingCart", "typeId", typeId, "buyNum", String.valueOf(n), "action", "2");
        assertEquals(answer.toString(), 1, answer.get("status").getAsInt());
        return answer.getAsJsonObject("data").get("cartId").getAsString();
    }

    public static JsonArray cart() {
        return call("v1/getShoppingCartList").getAsJsonObject("data").getAsJsonArray("fruitList");
    }

    /** Saves an address for the user; returns its id. */
    public static String addAddress(String name, String address, String detail, int isDefault) {
        JsonObject answer = call("v1/saveAddress", "name", name, "phone", "13800000000", "address", address,
                "detailStr", detail, "isDefault", String.valueOf(isDefault));
        return answer.getAsJsonObject("data").get("addressId").getAsString();
    }

    /** Lays the list out on a phone-sized screen and returns it. */
    public static RecyclerView laidOut(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    public static View row(RecyclerView rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view with the id under root that is not inside the list (for ids a row layout reuses). */
    public static View outside(View root, View list, int id) {
        if (root == list) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = outside(((ViewGroup) root).getChildAt(i), list, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Hands the result an activity finished with back to the one that started it for a result. */
    public static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
