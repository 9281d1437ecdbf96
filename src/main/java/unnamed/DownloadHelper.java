/*
 * Hands the newest successful download to a viewer app through a FileProvider content URI with
 * read access granted.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class DownloadHelper {

    /**
     * Opens the app's most recently completed download with the app that handles its type, so a
     * downloaded APK goes to the installer. The file is shared through the FileProvider
     * com.talratra.fruit.provider.
     */
    public static void onDownloadComplete(Context context) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Successful downloads only, newest last-modified first, so the first row is the latest
        // finished download.
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL)
                .orderBy(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP, DownloadManager.Query.ORDER_DESCENDING);
        String localUri;
        String mediaType;
        Cursor cursor = manager.query(query);
        try {
            // When there is no finished download, the method returns without starting anything.
            if (!cursor.moveToFirst()) {
                return;
            }
            localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            mediaType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
        } finally {
            // The two values are copied out before the cursor closes, so the rest of the method
            // needs no cursor.
            cursor.close();
        }
        // The local URI column holds a file URI; its path gives the file on disk.
        File file = new File(Uri.parse(localUri).getPath());
        // FileProvider throws IllegalArgumentException when the file is outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(context, "com.talratra.fruit.provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mediaType);
        // The receiver's context is not an activity, so the activity starts in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The read grant lets the receiving app open the content URI, which it could not read
        // without it.
        context.startActivity(intent);
    }
}
