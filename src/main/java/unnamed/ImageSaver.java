/*
 * Writes bitmaps as JPEG files into folders of the external cache. saveBitmap and loadImage both
 * go through save and differ only in folder and file name.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files and image loading.
 */
public class ImageSaver {

    /**
     * Writes bitmap as a JPEG into the external cache's "pic" folder, beside the copied product
     * images, and returns its path (null when the write fails).
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // The name comes from the current time in milliseconds, so two saves in the same
        // millisecond write the same file.
        return save(new File(context.getExternalCacheDir(), "pic"), System.currentTimeMillis() + ".jpg", bitmap);
    }

    /**
     * Writes bitmap as dir/name in JPEG and returns its path (null when the write fails).
     */
    static String save(File dir, String name, Bitmap bitmap) {
        // The result of mkdirs is not checked. If the folder is missing, opening the stream throws
        // an IOException and null is returned.
        dir.mkdirs();
        File file = new File(dir, name);
        // try-with-resources closes the stream on both the success path and the failure path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows the picture at url in view and keeps a copy as picture/MD5(url).jpg in the external
     * cache, where the product page's share takes the banner pictures from.
     */
    public static void loadImage(Context context, final String url, ImageView view) {
        final File dir = new File(context.getExternalCacheDir(), "picture");
        Glide.with(context).asBitmap().load(url).into(new BitmapImageViewTarget(view) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // Keeps BitmapImageViewTarget's own work of showing the bitmap in view before the
                // copy is written.
                super.onResourceReady(bitmap, transition);
                // The MD5 of the url gives a fixed name for each url, so loading the same picture
                // again overwrites one file instead of adding another.
                save(dir, Md5Encoder.encode(url) + ".jpg", bitmap);
            }
        });
    }
}
