/*
 * Drives the product detail screen through the running app against the server the tests reach with
 * api. Each test logs in a new phone number, taps a fixed product title on the home grid, and
 * checks what the page shows or what the next screen receives. There is one product per kind:
 * normal, special price, event with countdown and video, and presale. Cart and favourite actions
 * are also confirmed by reading the server's lists back through api, not just the views.
 */
package com.talratra.fruit.detail;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hubery.ui.banner.Banner;
import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.main.shoppingcart.activity.ShoppingCartActivity;
import com.talratra.fruit.order.acitivity.ConfirmOrderActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product page: each kind of product, retry, buy now, add to cart, favourite, cart, video. */
public class ProductDetailTest extends DetailTestBase {

    private static int icon(ImageView view) {
        // getCreatedFromResId returns the resource id the drawable was built from, so icons can be
        // compared with R.mipmap constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsEachKindWithImagesDescriptionVideoSpecsFeesSalesOriginAndReviews() {
        MainActivity main = login(newPhone());

        ProductDetailActivity normal = openProduct(main, "海南金钻凤梨");
        assertEquals("29.90", text(normal, R.id.tv_now_price));
        assertEquals("单果装约3斤", text(normal, R.id.tv_specification));
        assertEquals("快递:8.00元", text(normal, R.id.tv_express_fee));
        assertEquals("销量：326", text(normal, R.id.tv_sale_count));
        assertEquals("海南", text(normal, R.id.tv_address));
        assertEquals("产地直发，香甜多汁，无需泡盐水。", text(normal, R.id.tv_desc));
        assertEquals("立刻购买", text(normal, R.id.btn_buy));
        // A normal product shows no kind label, no original price and no video player.
        assertFalse(shown(normal, R.id.tv_kind) || shown(normal, R.id.ll_original_price) || shown(normal, R.id.fl_video_player));
        Banner banner = normal.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, and its adapter count is the number of
        // product images, here 2.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // The description WebView is added to fl_webview at run time, so it is taken as that
        // container's first child.
        WebView web = (WebView) group(normal.getWindow().getDecorView(), R.id.fl_webview).getChildAt(0);
        // This reads the HTML last passed to loadDataWithBaseURL, which checks the description
        // markup and its image path without rendering anything.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("产地直发") && html.contains("img/p1b.png"));
        assertEquals("商品评价(2)", text(normal, R.id.tv_comment_desc));
        ViewGroup comments = group(normal.getWindow().getDecorView(), R.id.ll_comment);
        assertEquals(2, comments.getChildCount());
        // The second inline review shows the spec it was bought in, not the spec shown on the
        // page.
        assertEquals("规格:双果装约6斤", ((android.widget.TextView) comments.getChildAt(1).findViewById(R.id.tv_specification)).getText().toString());

        ProductDetailActivity special = openProduct(main, "泰国金枕榴莲");
        assertEquals("特价", text(special, R.id.tv_kind));
        assertEquals("原价199.00元/个", text(special, R.id.tv_original_price));
        assertEquals("159.00", text(special, R.id.tv_now_price));
        assertEquals("快递:免运费", text(special, R.id.tv_express_fee));
        assertFalse(shown(special, R.id.ll_comment_root));

        ProductDetailActivity event = openProduct(main, "智利车厘子JJ级");
        assertEquals("活动价", text(event, R.id.tv_kind));
        assertTrue(shown(event, R.id.ll_countdown));
        // Waiting a second lets the countdown tick at least once before its fields are read.
        idleFor(1000);
        // About 72 hours are left: shown as 2 days and 23 hours.
        assertEquals("2", text(event, R.id.tv_countdown_day));
        assertEquals("23", text(event, R.id.tv_countdown_hour));
        assertTrue(shown(event, R.id.fl_video_player));
        assertEquals("车厘子产地采摘实拍", text(event, R.id.tv_video_str));

        ProductDetailActivity presale = openProduct(main, "云南褚橙预售");
        // The expected presale dates come from the server's own time field, formatted with the
        // same pattern, so the test holds no fixed date.
        JsonObject data = api("v1/getProductDetail", "productId", "5").getAsJsonObject("data");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = data.get("time").getAsLong();
        assertEquals("支付定金", text(presale, R.id.btn_buy));
        assertEquals("定金:20.00", text(presale, R.id.tv_deposit));
        assertEquals("上市时间:" + format.format(new Date(time)), text(presale, R.id.tv_presale_time));
        // The tail payment window runs from the time to three days later, 3 × 86400000 = 259200000
        // ms; a time T shows T to T + 259200000 ms.
        assertEquals(format.format(new Date(time)) + "至" + format.format(new Date(time + 3 * 86400000L)), text(presale, R.id.tv_tail_time));
        assertTrue(text(presale, R.id.tv_presell_str).startsWith("预售说明：支付定金锁定名额"));
        // A presale product has no add-to-cart button.
        assertFalse(shown(presale, R.id.tv_shopping_cart));
    }

    @Test
    public void retriesAfterTheNetworkFailed() throws Exception {
        MainActivity main = login(newPhone());
        RecyclerView grid = tab(main, 0).getView().findViewById(R.id.recycler_view);
        waitFor("the home products", () -> grid.getAdapter().getItemCount() > 2);
        // stopAnswering returns the previous port setting, and the finally block restores it so
        // later steps reach the server even if the click throws.
        String port = stopAnswering();
        ProductDetailActivity detail;
        try {
            row(grid, R.id.tv_title, "海南金钻凤梨").performClick();
            detail = next(main, ProductDetailActivity.class);
            waitLoaded(detail);
        } finally {
            System.setProperty("fruit.api.port", port);
        }
        assertTrue(shown(detail, R.id.view_net_error));
        assertTrue(toast() != null);
        // Nothing to buy yet: the tap is ignored.
        click(detail, R.id.btn_buy);
        // No popup window exists at all, so the buy tap on the error page opened nothing.
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        click(detail, R.id.btn_refresh);
        // The refresh reloads the page, and the test waits for its content view to become visible.
        waitFor("the reload", () -> shown(detail, R.id.rl_root));
        assertFalse(shown(detail, R.id.view_net_error));
        assertEquals("海南金钻凤梨", text(detail, R.id.tv_title));
    }

    @Test
    public void buyNowTakesTheChosenSpecAndQuantityToTheOrder() {
        MainActivity main = login(newPhone());
        ProductDetailActivity detail = openProduct(main, "海南金钻凤梨");
        click(detail, R.id.btn_buy);
        View spec = popup().getContentView();
        RadioGroup types = (RadioGroup) group(spec, R.id.rg_spec);
        assertEquals(2, types.getChildCount());
        // The spec shown on the page is the one checked at first.
        assertTrue(((RadioButton) types.getChildAt(0)).isChecked());
        types.getChildAt(1).performClick();
        // Minus at a quantity of 1 leaves it at 1, so the quantity never drops below one.
        tap(spec, R.id.tv_spec_minus);
        assertEquals("1", ((android.widget.TextView) spec.findViewById(R.id.tv_spec_num)).getText().toString());
        tap(spec, R.id.tv_spec_plus);
        tap(spec, R.id.btn_spec_confirm);
        ConfirmOrderActivity order = next(detail, ConfirmOrderActivity.class);
        // The second spec costs 52.8 and the quantity is 2, so the total is 2 × 52.80 = 105.60;
        // the line shows the unit price unformatted.
        assertEquals("105.60", text(order, R.id.tv_total_price));
        assertEquals("共2件商品", text(order, R.id.tv_subtotal_num));
        RecyclerView lines = order.findViewById(R.id.rl_content);
        layout(lines);
        View line = lines.getChildAt(0);
        assertEquals("规格:双果装约6斤", ((android.widget.TextView) line.findViewById(R.id.tv_specification)).getText().toString());
        assertEquals("52.8", ((android.widget.TextView) line.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("×2", ((android.widget.TextView) line.findViewById(R.id.tv_num)).getText().toString());

        ProductDetailActivity presale = openProduct(main, "云南褚橙预售");
        click(presale, R.id.rl_specification);
        // The presale spec popup is confirmed with its default choice, and the order screen then
        // charges only the 20.00 deposit.
        tap(popup().getContentView(), R.id.btn_spec_confirm);
        ConfirmOrderActivity deposit = next(presale, ConfirmOrderActivity.class);
        assertEquals("定金金额：", text(deposit, R.id.tv_total_txt));
        assertEquals("20.00", text(deposit, R.id.tv_total_price));
        assertEquals("支付定金", text(deposit, R.id.btn_settlement));
    }

    @Test
    public void addToCartReachesTheCartTabAndTheCartScreen() {
        MainActivity main = login(newPhone());
        ProductDetailActivity detail = openProduct(main, "智利车厘子JJ级");
        click(detail, R.id.tv_shopping_cart);
        View spec = popup().getContentView();
        ((RadioGroup) group(spec, R.id.rg_spec)).getChildAt(1).performClick();
        // Four taps on plus from the starting 1 would give 5.
        for (int i = 0; i < 4; i++) tap(spec, R.id.tv_spec_plus);
        tap(spec, R.id.btn_spec_confirm);
        waitFor("the cart answer", () -> "成功添加到购物车".equals(toast()));
        JsonArray lines = api("v1/getShoppingCartList").getAsJsonObject("data").getAsJsonArray("fruitList");
        assertEquals(1, lines.size());
        // Type 302 is the second spec chosen in the popup.
        assertEquals("302", lines.get(0).getAsJsonObject().get("typeId").getAsString());
        // Only 3 are in stock, so the popup stopped at 3.
        assertEquals(3, lines.get(0).getAsJsonObject().get("buyNum").getAsInt());

        click(detail, R.id.tv_shopping_cart);
        spec = popup().getContentView();
        ((RadioGroup) group(spec, R.id.rg_spec)).getChildAt(1).performClick();
        tap(spec, R.id.btn_spec_confirm);
        // Adding the same spec again is answered with a refusal, shown as a toast with that
        // prefix.
        waitFor("the refusal", () -> toast().startsWith("添加到购物车失败,"));

        // The cart tab gets a second to take in the change before its list is read.
        idleFor(1000);
        RecyclerView cart = tab(main, 2).getView().findViewById(R.id.recycler_view);
        waitFor("the cart tab", () -> cart.getAdapter().getItemCount() > 0);
        View row = row(cart, R.id.tv_title, "智利车厘子JJ级");
        assertEquals("5斤礼盒", ((android.widget.TextView) row.findViewById(R.id.tv_type_name)).getText().toString());

        click(detail, R.id.iv_shopping_cart);
        ShoppingCartActivity screen = next(detail, ShoppingCartActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor("the cart screen", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, R.id.tv_title, "智利车厘子JJ级");
    }

    @Test
    public void favouriteIsRecordedAndTheIconAgreesAfterAReload() {
        MainActivity main = login(newPhone());
        ProductDetailActivity detail = openProduct(main, "新疆和田大枣");
        ImageView star = detail.findViewById(R.id.iv_collection);
        // The star starts unfavourited. The click swaps the icon at once, and the server list is
        // then polled to confirm the change was recorded.
        assertEquals(R.mipmap.icon_not_selected, icon(star));
        click(detail, R.id.iv_collection);
        assertEquals(R.mipmap.icon_collection, icon(star));
        waitFor("the favourite", () -> api("v1/getCollectionList").getAsJsonObject("data").getAsJsonArray("productList").size() == 1);
        // The recorded favourite is product 10, the one opened.
        assertEquals("10", api("v1/getCollectionList").getAsJsonObject("data").getAsJsonArray("productList").get(0).getAsJsonObject().get("productId").getAsString());

        ProductDetailActivity again = openProduct(main, "新疆和田大枣");
        ImageView star2 = again.findViewById(R.id.iv_collection);
        assertEquals(R.mipmap.icon_collection, icon(star2));
        click(again, R.id.iv_collection);
        assertEquals(R.mipmap.icon_not_selected, icon(star2));
        waitFor("the removal", () -> api("v1/getCollectionList").getAsJsonObject("data").getAsJsonArray("productList").size() == 0);
        // A third open starts from the server's state, so the icon proves the removal was
        // recorded.
        assertEquals(R.mipmap.icon_not_selected, icon(openProduct(main, "新疆和田大枣").findViewById(R.id.iv_collection)));
    }

    @Test
    public void videoIndicatorShowsPlayAndPauseAndHidesAgain() {
        MainActivity main = login(newPhone());
        ProductDetailActivity detail = openProduct(main, "智利车厘子JJ级");
        ImageView status = detail.findViewById(R.id.iv_video_status);
        click(detail, R.id.iv_video_status);
        // Tapping the indicator starts playback: it shows the pause icon and the cover image is
        // hidden.
        assertEquals(R.mipmap.icon_play_pause, icon(status));
        assertFalse(shown(detail, R.id.iv_video_image));
        idleFor(2000);
        // After two seconds the indicator hides itself, and a tap on the player shows it again.
        assertEquals(View.GONE, status.getVisibility());
        click(detail, R.id.fl_video_player);
        assertEquals(View.VISIBLE, status.getVisibility());
        click(detail, R.id.iv_video_status);
        // Each tap toggles between play and pause.
        assertEquals(R.mipmap.icon_play_video, icon(status));
        click(detail, R.id.iv_video_status);
        assertEquals(R.mipmap.icon_play_pause, icon(status));
    }
}
