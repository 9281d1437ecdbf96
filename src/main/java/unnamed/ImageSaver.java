package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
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
        File dir = new File(context.getExternalCacheDir(), "pic");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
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
        Glide.with(context).load(url).into(view);
        final File dir = new File(context.getExternalCacheDir(), "picture");
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                dir.mkdirs();
                try (FileOutputStream out = new FileOutputStream(new File(dir, Md5Encoder.encode(url) + ".jpg"))) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
