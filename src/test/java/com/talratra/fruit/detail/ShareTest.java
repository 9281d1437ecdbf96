/*
 * Drives the product page's share button through to the share screen. The first tap asks for
 * storage permissions, and answering that request with a grant makes the page start a chooser
 * carrying a JPEG screenshot. Once the banner pictures are downloaded to "picture" under the
 * external cache dir, named by an MD5 of their URL, a second tap starts ShareImageActivity with
 * all three paths. That screen is then paged, has a picture deleted and shares the current one. A
 * separate one-picture instance shows that deleting the last picture finishes the screen with an
 * empty list.
 */
package com.talratra.fruit.detail;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.talratra.fruit.R;
import com.talratra.fruit.detail.activity.ProductDetailActivity;
import com.talratra.fruit.detail.activity.ShareImageActivity;
import com.talratra.fruit.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import unnamed.Md5Encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a screenshot of the product page, and the share screen's preview, delete and share. */
@Config(shadows = RenderedWebView.class)
public class ShareTest extends DetailTestBase {

    /**
     * Granted to the application shadow before the result callback runs, so a permission check
     * made while handling the result finds both permissions held, not only the result array.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** The stream of the share chooser {@code from} started. */
    private static Uri shared(android.app.Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // screen. The chooser must wrap an ACTION_SEND intent, and the stream extra of that inner
        // intent is what is returned.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void sharesAScreenshotAfterTheGrantAndWithThePermissionHeld() {
        MainActivity main = login(newPhone());
        ProductDetailActivity detail = openProduct(main, "海南金钻凤梨");
        click(detail, R.id.iv_shopping_share);
        // The recorded request is answered with its own code and permission array, so the screen's
        // result handler matches it as its own request.
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertEquals(6, asked.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Uri screenshot = shared(detail);
        assertTrue(screenshot.toString(), screenshot.toString().endsWith(".jpg"));

        File cached = new File(detail.getExternalCacheDir(), "picture");
        // The expected cache name is the MD5 of the full picture URL plus ".jpg", so the test can
        // predict the file without asking the app for it.
        File banner = new File(cached, Md5Encoder.encode(server.getBaseUrl() + "img/p1b.png") + ".jpg");
        // Downloads run in the background; the second share tap lists only pictures already
        // cached, so it must wait for them.
        waitFor("the banner pictures", () -> banner.exists());
        click(detail, R.id.iv_shopping_share);
        // peek leaves the intent queued, so next() can still launch the share screen from it
        // below.
        ArrayList<String> images = shadowOf(detail).peekNextStartedActivity().getStringArrayListExtra("img_list");
        // The two banner pictures, then the screenshot; all three are files.
        assertEquals(3, images.size());
        // Position 1 is the second banner picture, and it is the one shared after the screenshot
        // is deleted.
        assertEquals(banner.getName(), new File(images.get(1)).getName());
        for (String image : images) assertTrue(image, new File(image).length() > 0);

        ShareImageActivity share = next(detail, ShareImageActivity.class);
        ViewPager pager = share.findViewById(R.id.viewPager);
        // The counter is one-based, "current/total".
        assertEquals("1/3", text(share, R.id.position_tv));
        pager.setCurrentItem(2);
        assertEquals("3/3", text(share, R.id.position_tv));
        // Deleting page 3 of 3 removes the screenshot; after idling, the pager has 2 pages and
        // sits on the new last one, so the counter reads "2/2".
        click(share, R.id.delete_iv);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.submit).performClick();
        idleFor(100);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("2/2", text(share, R.id.position_tv));
        click(share, R.id.btn_share);
        // The current page, the second banner, is the picture shared, and sharing finishes the
        // screen.
        assertTrue(shared(share).toString().endsWith(banner.getName()));
        assertTrue(share.isFinishing());

        // Deleting the only picture leaves with the empty list, as back does.
        ShareImageActivity one = Robolectric.buildActivity(ShareImageActivity.class, new Intent()
                .putStringArrayListExtra("img_list", new ArrayList<>(images.subList(0, 1)))).setup().get();
        // The list is a one-element copy of the first path, wrapped in an ArrayList because
        // putStringArrayListExtra takes only that type.
        click(one, R.id.delete_iv);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        idleFor(100);
        assertTrue(one.isFinishing());
        // The result code is checked as the number 11 the screen sets, together with an empty
        // "img_list".
        assertEquals(11, shadowOf(one).getResultCode());
        assertEquals(0, shadowOf(one).getResultIntent().getStringArrayListExtra("img_list").size());
    }
}
