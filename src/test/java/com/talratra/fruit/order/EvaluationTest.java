/*
 * Drives a user through reviewing a finished two-line order: the star bar and its label, the photo
 * grid with its picker and full-screen viewer, then publishing. The result is checked against the
 * server's comment list and the product page. The order is created, paid, shipped and received on
 * the server first, then reached through the orders screen, so the review screen opens with one
 * block per order line. Photos are supplied by answering the picker's request with small temp
 * files. The test delivers every activity result itself, including the viewer's.
 */
package com.talratra.fruit.order;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.order.acitivity.EvaluationActivity;
import com.talratra.fruit.order.acitivity.MyOrderActivity;
import com.talratra.fruit.order.fragment.MyOrderFragment;
import com.talratra.fruit.view.circleadpic.PlusImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EvaluationTest extends OrderTestBase {

    /** J92, J128-J130: from a finished order on the list, rate, write, attach photos and publish. */
    @Test
    public void reviewAFinishedOrderWithStarsTextAndPhotos() throws Exception {
        MainActivity main = login(newPhone());
        String o = cartOrder(address(), "101", "801");
        pay(o);
        ship(o);
        // Both lines must be confirmed received, or the order would not reach the finished tab
        // opened below.
        call("v1/confirmReceiveProduct", "orderDetailId", itemId(o, 0));
        call("v1/confirmReceiveProduct", "orderDetailId", itemId(o, 1));
        MyOrderActivity orders = openOrders(main);
        // Tab index 4 holds finished orders and is expected here to hold this one order.
        MyOrderFragment done = tab(orders, 4, 1);
        tap(last(row(done, 0)), R.id.btn_comment);
        EvaluationActivity review = next(orders, EvaluationActivity.class);
        ViewGroup lines = review.findViewById(R.id.ll_root);
        // One child per order line; two, because the cart order has two products.
        assertEquals(2, lines.getChildCount());

        // J128: the label follows the stars.
        ViewGroup first = (ViewGroup) lines.getChildAt(0);
        ViewGroup stars = first.findViewById(R.id.rat_bar);
        String[] labels = {"差评", "中评", "中评", "中评", "好评"};
        // Taps go 1, 3, 5, 4, so every label band is hit and the rating ends at 4 rather than the
        // maximum. For n = 3 the label read is labels[2], 中评, and the final 4 is what the stored
        // review must show.
        for (int n : new int[]{1, 3, 5, 4}) {
            assertTrue(stars.getChildAt(n - 1).performClick());
            assertEquals(labels[n - 1], text(first, R.id.tv_bar));
        }
        ((TextView) first.findViewById(R.id.tv_content)).setText("很甜，个头大");

        // J129: photos are picked up to five; with five held the last cell opens the viewer.
        GridView grid = first.findViewById(R.id.gridView);
        // The first pick is offered 5 and adds 3; the second is offered 5 - 3 = 2 and adds 2,
        // which reaches the limit.
        assertEquals(5, pick(review, grid, 3));
        assertEquals(2, pick(review, grid, 2));
        // Five photos and five cells: once the limit is reached there is no add cell, so position
        // 4 is a photo.
        assertEquals(5, layout(grid).getCount());
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        ShadowActivity.IntentForResult view = forResult(review, PlusImageActivity.class);
        assertEquals(5, view.intent.getStringArrayListExtra("img_list").size());
        // Position 4 is passed on, and the viewer shows it as 4 + 1 over the count, hence "5/5"
        // below.
        assertEquals(4, view.intent.getIntExtra("position", -1));
        // Handed over as a real device does, through a parcel (a copy of the list, not the list itself).
        Parcel parcel = Parcel.obtain();
        view.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PlusImageActivity viewer = Robolectric.buildActivity(PlusImageActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        parcel.recycle();
        assertEquals("5/5", ((TextView) viewer.findViewById(R.id.position_tv)).getText().toString());
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_share).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.delete_iv).getVisibility());
        // Deleting asks for confirmation; after a yes the count drops to 4 and the viewer stays on
        // the last picture, "4/4".
        tap(viewer.getWindow().getDecorView(), R.id.delete_iv);
        answer("要删除这张图片吗?", true);
        assertEquals("4/4", ((TextView) viewer.findViewById(R.id.position_tv)).getText().toString());
        tap(viewer.getWindow().getDecorView(), R.id.back_iv);
        // The two activities are built separately, so the viewer's result, carrying the shortened
        // list, has to be handed to the review screen by hand.
        shadowOf(review).receiveResult(view.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        // Still 5 cells, but now 4 photos plus the add cell, which returns once the count is under
        // the limit.
        assertEquals(5, layout(grid).getCount());

        // J130: publish uploads the photos, stores both reviews, and the product page shows them.
        click(review, R.id.tv_right);
        // Publishing finishes the review screen, so waiting on that means the uploads and both
        // comment calls have completed.
        waitFor("published", 50, review::isFinishing);
        JsonObject mine = firstReview("1");
        assertEquals("很甜，个头大", mine.get("content").getAsString());
        // 4.0 is the last star tapped, not the highest.
        assertEquals(4.0, mine.get("review").getAsDouble(), 0);
        String[] urls = mine.get("images").getAsString().split(",");
        // Four URLs, one for each photo left after the deletion, each under the test server's
        // upload path.
        assertEquals(4, urls.length);
        for (String u : urls) assertTrue(u, u.startsWith(server.getBaseUrl() + "upload/"));
        // The second line's rating was never touched, so 5.0 is the value the screen sends without
        // a tap.
        assertEquals(5.0, firstReview("8").get("review").getAsDouble(), 0);

        Activity page = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("productId", "1")).setup().get();
        ViewGroup comments = page.findViewById(R.id.ll_comment);
        // Reviews on the product page load asynchronously; the first row must show the text
        // written above.
        waitFor("the product's reviews", 50, () -> comments.getChildCount() > 0);
        assertEquals("很甜，个头大", text(comments.getChildAt(0), R.id.tv_content));
    }

    /** Taps the grid's add cell, checks the picker's limit and answers with n new images. */
    private static int pick(EvaluationActivity review, GridView grid, int n) throws IOException {
        // The grid has no child views until it is measured and laid out, so the add cell can only
        // be found after layout.
        layout(grid);
        // The add cell is the last child only while fewer photos than the limit are held; when the
        // grid is full, the last cell is a photo.
        int last = grid.getChildCount() - 1;
        grid.performItemClick(grid.getChildAt(last), last, last);
        ShadowActivity.IntentForResult asked = shadowOf(review).getNextStartedActivityForResult();
        // The limit is read before answering, so the caller sees how many more photos the screen
        // accepts; -1 means the extra was absent.
        int limit = asked.intent.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, -1);
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Real files in the activity's cache directory let the screen open each URI. The last
            // byte is i, so the files of one call differ.
            File f = File.createTempFile("photo", ".png", review.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            }
            uris.add(Uri.fromFile(f));
        }
        Intent data = new Intent();
        // n must be at least 1: the first URI seeds the clip and the rest are added as items, the
        // way a multi-select picker returns them.
        ClipData clip = ClipData.newRawUri("photos", uris.get(0));
        for (Uri u : uris.subList(1, n)) clip.addItem(new ClipData.Item(u));
        data.setClipData(clip);
        // Answers with RESULT_OK against the very intent that was started, so the activity matches
        // it to its own request.
        shadowOf(review).receiveResult(asked.intent, Activity.RESULT_OK, data);
        return limit;
    }

    /**
     * An exact size of 1080 by 1000 makes the adapter create its cells. Returning the grid lets a
     * count be read in one expression.
     */
    private static GridView layout(GridView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1000);
        return grid;
    }

    /**
     * Reads the product's comment list from the server and takes its first entry; this fails if
     * the product has no comments.
     */
    private static JsonObject firstReview(String productId) {
        return call("v1/getCommentList", "productId", productId).getAsJsonObject()
                .getAsJsonArray("commentList").get(0).getAsJsonObject();
    }
}
