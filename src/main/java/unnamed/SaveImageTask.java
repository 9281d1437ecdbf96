/*
 * Saves a bitmap off the main thread as a JPEG under the public Pictures directory, named by the
 * current time in milliseconds. Back on the main thread, it turns off the image view's drawing
 * cache, asks the media scanner to index the file and toasts the outcome. The image view is only
 * touched for that cache step.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;

/**
 * Saves the bitmap taken from imageView's drawing cache into the public Pictures folder, tells the
 * gallery about it and toasts the outcome. The view's drawing cache is released afterwards.
 */
public class SaveImageTask extends AsyncTask<Bitmap, Void, File> {
    private Activity activity;
    private ImageView imageView;

    public SaveImageTask(Activity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected File doInBackground(Bitmap... bitmaps) {
        // Only the first bitmap given to execute is saved. ImageSaver.save's path, or its null,
        // becomes the File or null that onPostExecute treats as failure.
        String path = ImageSaver.save(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".jpg", bitmaps[0]);
        return path == null ? null : new File(path);
    }

    @Override
    protected void onPostExecute(File file) {
        imageView.setDrawingCacheEnabled(false);
        if (file == null) {
            ToastUtil.show(activity, "保存失败");
            return;
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtil.show(activity, "图片已保存到相册");
    }
}
