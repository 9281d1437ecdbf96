/*
 * Sends the system DownloadManager broadcasts to the app and checks which activity it starts.
 * Completion with nothing downloaded starts nothing. After one download is enqueued and marked
 * successful, completion opens the APK through a FileProvider URI, and a notification click opens
 * the system downloads list.
 */
package com.talratra.fruit.core;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talratra.fruit.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job J138: CXDownloadReceiver hands a finished download on and opens the downloads screen. */
public class DownloadTest extends AppTest {

    /**
     * Sends the broadcast and runs 100 ms of looper time. It then takes the application's next
     * started activity, or null.
     */
    private static Intent broadcast(String action) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action));
        idleFor(100);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aFinishedDownloadGoesToTheInstallerAndItsNotificationToTheDownloadsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing has finished downloading yet: nothing opens.
        assertNull(broadcast(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://127.0.0.1/fruit.apk"))
                .setDestinationUri(Uri.fromFile(new File(app.getExternalCacheDir(), "fruit.apk")));
        manager.enqueue(request);
        // The shadow marks the request successful, so it counts as a finished download although
        // nothing was transferred.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Intent install = broadcast(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.talratra.fruit.provider/external_cache/fruit.apk", install.getData().toString());
        // NEW_TASK is needed to start an activity from a non-activity context, and the read grant
        // lets the viewer open the content URI.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());

        Intent downloads = broadcast(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, downloads.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, downloads.getFlags());
    }
}
