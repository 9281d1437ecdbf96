/*
 * Tests two flows. From the product page, customer service rows copy a WeChat id to the clipboard
 * or start the dialer, and a QR picture is saved through a long-press popup once storage
 * permission is granted. From the home tab, a banner opens H5DetailActivity on a server page.
 * Results are read from the services Robolectric models: clipboard, started intents, requested
 * permissions and the public pictures directory. The banner URL is also fetched to check the page
 * it serves.
 */
package com.talratra.fruit.detail;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.CustomerServiceActivity;
import com.talratra.fruit.detail.activity.H5DetailActivity;
import com.talratra.fruit.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer service (copy the WeChat id, dial, save a QR picture) and a banner's web page. */
public class ServiceTest extends DetailTestBase {

    @Test
    public void customerServiceCopiesTheWechatIdDialsAndSavesEitherQrPicture() {
        MainActivity main = login(newPhone());
        com.talratra.fruit.detail.activity.ProductDetailActivity detail = openProduct(main, "海南金钻凤梨");
        click(detail, R.id.iv_customer_service);
        CustomerServiceActivity service = next(detail, CustomerServiceActivity.class);
        ViewGroup contacts = group(service.getWindow().getDecorView(), R.id.ll_contact);
        // There are four contact rows: row 1 copies the WeChat id and row 2 dials.
        assertEquals(4, contacts.getChildCount());
        assertEquals("客服微信", ((TextView) contacts.getChildAt(1).findViewById(R.id.tv_type)).getText().toString());
        contacts.getChildAt(1).performClick();
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("guoyuan_kefu02", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已经复制微信号到粘贴板", toast());
        contacts.getChildAt(2).performClick();
        // ACTION_DIAL only opens the dialer with the number as a tel: URI, so no call permission
        // is involved.
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-6688", dial.getDataString());

        // Each QR picture has its own slot.
        ImageView second = service.findViewById(R.id.iv_wechat2);
        // Both picture slots must have loaded before the second one is long-pressed.
        waitFor("the QR pictures", () -> ((ImageView) service.findViewById(R.id.iv_wechat1)).getDrawable() != null
                && second.getDrawable() != null);
        assertEquals(View.VISIBLE, second.getVisibility());
        // Saving without the storage permission only asks for it.
        second.performLongClick();
        tap(popup().getContentView(), R.id.icon_btn_camera);
        // Request code 300 shows that the save asked for permission and wrote nothing.
        assertEquals(300, shadowOf(service).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The popup is opened again after the grant, because the first save attempt is already
        // over.
        second.performLongClick();
        tap(popup().getContentView(), R.id.icon_btn_camera);
        waitFor("the saved picture", () -> "图片已保存到相册".equals(toast()));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file in the public pictures directory shows that only the granted attempt
        // saved a picture.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void aBannerOpensItsWebPage() throws Exception {
        MainActivity main = login(newPhone());
        View home = tab(main, 0).getView();
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // The home banner carries three pages once loaded.
        waitFor("the banners", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        // Laying the pager out makes its pages exist as children, so the first one can be clicked.
        layout(pages);
        assertTrue(pages.getChildAt(0).performClick());
        H5DetailActivity page = next(main, H5DetailActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl();
        // The loaded URL is the server's base URL plus page/spring.
        assertEquals(server.getBaseUrl() + "page/spring", url);
        try (Scanner body = new Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            // The "\\A" delimiter makes the scanner return the whole body as one token.
            assertTrue(body.useDelimiter("\\A").next().contains("春季鲜果节"));
        }
    }
}
