/*
 * Test helpers for putting cart lines and addresses on the backend for the logged-in user, and for
 * finding views. addToCart and cart go through AppTest.call and api. addAddress reads the id from
 * the data object of the full response. outside finds a view by id with a depth-first search that
 * skips one subtree. returnResult passes a finished activity's result back by hand, since
 * Robolectric does not.
 */
package com.talratra.fruit.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.talratra.fruit.AppTest.api;
import static com.talratra.fruit.AppTest.call;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's cart and addresses made on the backend stand-in, and views looked up on the screens. */
public final class StandIn {
    private StandIn() {
    }

    /** Puts n of the spec in the user's cart; returns the cart line id. */
    public static String addToCart(String typeId, int n) {
        // The response's cartId names the cart line.
        return call("v1/addShoppingCart", "typeId", typeId, "buyNum", String.valueOf(n), "action", "2")
                .getAsJsonObject().get("cartId").getAsString();
    }

    public static JsonArray cart() {
        // api returns the whole response, so the list is unwrapped from data.fruitList here.
        return api("v1/getShoppingCartList").getAsJsonObject("data").getAsJsonArray("fruitList");
    }

    /** Saves an address for the user; returns its id. */
    public static String addAddress(String name, String address, String detail, int isDefault) {
        // Unlike Presales.presale, this always saves a new address, with isDefault passed through
        // as given.
        JsonObject answer = api("v1/saveAddress", "name", name, "phone", "13800000000", "address", address,
                "detailStr", detail, "isDefault", String.valueOf(isDefault));
        return answer.getAsJsonObject("data").get("addressId").getAsString();
    }

    /** The view with the id under root that is not inside the list (for ids a row layout reuses). */
    public static View outside(View root, View list, int id) {
        // Returning null at the list cuts off its whole subtree, so a matching id inside a row is
        // never returned.
        if (root == list) return null;
        // The root is checked before its children, so the first match in depth-first child order
        // wins, and null means none was found.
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
        // The assertion fails at once if from has not finished. The request intent passed on is
        // from's own starting intent.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
