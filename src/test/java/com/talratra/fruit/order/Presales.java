/*
 * Static helpers shared by the presale tests. They build orders on the test backend through
 * AppTest.call, read orders back, and drive list rows, confirm dialogs and the pay popup. presale
 * makes its calls in a fixed order, each stage resting on the one before it: create, pay the
 * deposit, create and pay the balance, ship, confirm receipt. pay turns PayTask's static test
 * result on for exactly one payment and always turns it back off.
 */
package com.talratra.fruit.order;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talratra.fruit.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.talratra.fruit.AppTest.call;
import static com.talratra.fruit.AppTest.tap;
import static com.talratra.fruit.AppTest.text;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the presale-order tests: orders made on the stand-in, rows, dialogs. */
public final class Presales {
    /** Presale specs of seed.json: balance window open now, not yet on sale, expired. */
    public static final String OPEN = "501", SOON = "601", EXPIRED = "701";

    private Presales() {
    }

    /** The stand-in's view of an order (v1/orderDetail). */
    static JsonObject order(String orderId) {
        // Each call reads the backend again, so the result reflects the order as it is now, not as
        // it was when it was made.
        return call("v1/orderDetail", "orderId", orderId).getAsJsonObject();
    }

    static JsonObject item(String orderId) {
        // Orders made by presale hold one piece of one spec, so item 0 is the order's only item.
        return order(orderId).getAsJsonArray("productList").get(0).getAsJsonObject();
    }

    /**
     * A presale order of one piece of spec typeId, brought to stage 1 created, 2 deposit paid,
     * 3 balance paid, 4 shipped or 5 received; payments go through the Alipay stand-in set to pay.
     */
    public static String presale(String typeId, int stage) {
        // The user's first saved address is reused if there is one, so repeated presale calls for
        // one user save only one address.
        JsonElement addresses = call("v1/getAddressList").getAsJsonObject().getAsJsonArray("addressList");
        String addressId = addresses.getAsJsonArray().size() > 0
                ? addresses.getAsJsonArray().get(0).getAsJsonObject().get("addressId").getAsString()
                : call("v1/saveAddress", "name", "张三", "phone", "13800000000", "address", "广东省,深圳市,南山区",
                "detailStr", "科技园1号").getAsJsonObject().get("addressId").getAsString();
        String orderId = call("v1/createOrder", "standarId", typeId, "num", "1", "addressId", addressId)
                .getAsJsonObject().get("orderId").getAsString();
        // The deposit is paid against the order id.
        if (stage >= 2) {
            pay("orderInfoId", orderId);
        }
        String detailId = item(orderId).get("orderDetailId").getAsString();
        if (stage >= 3) {
            // The balance needs its own payment order, created from the detail id, before it can
            // be paid with that same detail id.
            call("v1/createBalancePaymentOrder", "orderDetailInfoId", detailId);
            pay("orderDetailInfoId", detailId);
        }
        if (stage >= 4) {
            // test/ship is a backend test endpoint that marks the order as shipped.
            call("test/ship", "orderId", orderId);
        }
        if (stage >= 5) {
            call("v1/confirmReceiveProduct", "orderDetailId", detailId);
        }
        return orderId;
    }

    static void pay(String key, String id) {
        // The order string is fetched from the backend before PayTask runs, so the payment in a
        // test needs a backend call first.
        String info = call("v1/alipay/appPay", key, id).getAsJsonObject().get("orderInfo").getAsString();
        PayTask.setTestResult(true);
        try {
            // The finally block leaves the flag false after every pay, even if payV2 throws, and
            // so it also clears a true that the calling test had set.
            new PayTask(null).payV2(info, false);
        } finally {
            PayTask.setTestResult(false);
        }
    }

    /** The laid-out rows of a RecyclerView. */
    static List<View> rows(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // The 30000 px height lets every adapter item get a bound view holder. A shorter height
        // would leave off-screen items without one, and itemView would then throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        List<View> rows = new ArrayList<>();
        // Every adapter item is included, so footers and headers come back as rows too.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rows.add(rv.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /** The order's own view inside a row of my presale orders, the one a finger taps. */
    static View inner(View row) {
        // The first child of ll_root is the view the tap listener sits on.
        return ((android.view.ViewGroup) row.findViewById(R.id.ll_root)).getChildAt(0);
    }

    static boolean shown(View row, int id) {
        // Only VISIBLE counts, so INVISIBLE and GONE both give false.
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Answers the latest confirm dialog: yes submits, no cancels. */
    static void confirm(boolean yes) {
        // It answers the most recent dialog, so it must be called after the tap that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(yes ? R.id.submit : R.id.cancel));
    }

    /** The open pay popup's button label after choosing Alipay, which is then tapped. */
    static String payByAlipay() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Alipay is chosen first because the button label is read after the choice and names that
        // method. The label is read before the tap that pays.
        tap(popup.getContentView().findViewById(R.id.iv_ali_status));
        String label = text(popup.getContentView(), R.id.btn_play);
        tap(popup.getContentView().findViewById(R.id.btn_play));
        return label;
    }
}
