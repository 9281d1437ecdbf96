/*
 * Covers a product's reviews, from the inline preview on the detail page to CommentListActivity.
 * It checks a first page of ten, loading more by dragging at the bottom, refreshing by pulling
 * down at the top, and photos opened in PlusImageActivity. Touches are built by drag. Because
 * Robolectric draws no frames, the swipe refresh's settle animation is driven by drawing by hand.
 * At the end a new review with no text is created through the server's order calls, to check that
 * a reused row clears its text.
 */
package com.talratra.fruit.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.CommentListActivity;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.order.StandIn;
import com.talratra.fruit.view.circleadpic.PlusImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** All reviews of a product, paged and refreshed, and their photos in the full-screen viewer. */
public class ReviewTest extends DetailTestBase {

    /** A finger put down on {@code view} at y {@code from} and moved to each y in turn; lifted when asked. */
    private static void drag(View view, boolean lift, int from, int... to) {
        // All events of one gesture share this down time; the x position stays at 100 and only y
        // moves.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, from, 0));
        int y = from;
        for (int next : to) {
            y = next;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Without lift the gesture stays open. A later call with lift set and no moves puts a
        // finger down and lifts it at the same y.
        if (lift) view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 100, y, 0));
    }

    private static void openSecondPhoto(View review) {
        ViewGroup photos = review.findViewById(R.id.ll_comment_pic_root);
        assertEquals(2, photos.getChildCount());
        // The second photo of a review is clicked, so the viewer is expected to open at position 2
        // of 2.
        photos.getChildAt(1).findViewById(R.id.iv_comment).performClick();
    }

    @Test
    public void reviewsArePagedRefreshedAndTheirPhotosOpenFullScreen() {
        MainActivity main = login(newPhone());
        ProductDetailActivity detail = openProduct(main, "宁夏中宁枸杞");
        // The product has 11 reviews, and the page shows only three of them inline.
        assertEquals("商品评价(11)", text(detail, R.id.tv_comment_desc));
        ViewGroup inline = group(detail.getWindow().getDecorView(), R.id.ll_comment);
        assertEquals(3, inline.getChildCount());
        openSecondPhoto(inline.getChildAt(0));
        PlusImageActivity viewer = next(detail, PlusImageActivity.class);
        assertEquals("2/2", text(viewer, R.id.position_tv));
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.viewPager)).getAdapter().getCount());
        // Web pictures: neither shared nor deleted here.
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_share).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.delete_iv).getVisibility());

        click(detail, R.id.rl_comment);
        CommentListActivity list = next(detail, CommentListActivity.class);
        RecyclerView reviews = list.findViewById(R.id.rl_comment);
        // The first page holds 10 of the 11 reviews.
        waitFor("the first page", () -> reviews.getAdapter().getItemCount() == 10);
        // A fixed 320 by 400 size, unlike layout(), leaves the list shorter than its content, so
        // it can scroll and only some rows exist.
        reviews.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        reviews.layout(0, 0, 320, 400);
        assertEquals("枸***1", ((TextView) reviews.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        openSecondPhoto(reviews.getChildAt(0));
        assertEquals("2/2", text(next(list, PlusImageActivity.class), R.id.position_tv));

        // A drag at the bottom shows the footer and brings the next page.
        reviews.scrollBy(0, 100000);
        drag(reviews, false, 300, 250, 200);
        // 12 items are the 10 reviews, the one remaining review and the footer. Once the footer is
        // gone after 3.5 seconds, 11 are left.
        waitFor("the second page", () -> reviews.getAdapter().getItemCount() == 12);
        idleFor(3500);
        assertEquals(11, reviews.getAdapter().getItemCount());
        // After a refresh that fails, more brings no page a second time.
        offline(() -> list.onRefresh());
        // This lifts the finger of the previous load-more drag, which was left down.
        drag(reviews, true, 200);
        reviews.scrollBy(0, 100000);
        drag(reviews, false, 300, 250, 200);
        waitForNetwork();
        idleFor(3500);
        // The count stays at 11, so the last page was not appended a second time.
        assertEquals(11, reviews.getAdapter().getItemCount());

        // Pulling down at the top refreshes: back to the first page.
        reviews.scrollToPosition(0);
        // Laying out again after the jump puts the first row at the top, which the pull-down
        // gesture needs.
        reviews.layout(0, 0, 320, 400);
        View swipe = list.findViewById(R.id.swiperereshlayout);
        // The pull runs from y 10 to 600, well past the distance a small drag covers.
        drag(swipe, true, 10, 40, 300, 600);
        // Robolectric draws no frames: they are drawn by hand, the last ones after the spinner's
        // settle animation is over, whose end starts the refresh.
        View spinner = null;
        for (int i = 0; i < ((ViewGroup) swipe).getChildCount(); i++) {
            // The child with an animation attached is taken as the refresh spinner.
            if (((ViewGroup) swipe).getChildAt(i).getAnimation() != null) spinner = ((ViewGroup) swipe).getChildAt(i);
        }
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888));
        swipe.draw(frame);
        // Moving the start time a second back makes the following draws find the settle animation
        // over.
        spinner.getAnimation().setStartTime(spinner.getAnimation().getStartTime() - 1000);
        swipe.draw(frame);
        swipe.draw(frame);
        waitFor("the refresh", () -> reviews.getAdapter().getItemCount() == 10);

        // A review without text, come in since the list loaded, shows none in the row it reuses.
        CommentListActivity apples = Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtra("productId", "4")).setup().get();
        RecyclerView rows = apples.findViewById(R.id.rl_comment);
        waitFor("the reviews", () -> rows.getAdapter().getItemCount() == 2);
        layout(rows);
        // A review needs a received item, so the server calls create an order for standard 401,
        // pay it, report payment, ship it and confirm receipt. A comment is then posted with only
        // review set to 5 and no text.
        String order = call("v1/createOrder", "standarId", "401", "num", "1", "addressId",
                StandIn.addAddress("李雷", "海南省,海口市,美兰区", "海甸岛1号", 0)).getAsJsonObject().get("orderId").getAsString();
        call("v1/alipay/appPay", "orderInfoId", order);
        call("notify/pay", "orderId", order);
        call("test/ship", "orderId", order);
        String item = call("v1/orderDetail", "orderId", order).getAsJsonObject().getAsJsonArray("productList")
                .get(0).getAsJsonObject().get("orderDetailId").getAsString();
        call("v1/confirmReceiveProduct", "orderDetailId", item);
        call("v1/comment", "orderDetailId", item, "review", "5");
        apples.onRefresh();
        waitFor("the new review", () -> rows.getAdapter().getItemCount() == 3);
        layout(rows);
        // The new review appears in the first row, and its content view is empty, not left with
        // text from the review the row showed before.
        assertEquals("", text(rows.getChildAt(0), R.id.tv_content));
    }
}
