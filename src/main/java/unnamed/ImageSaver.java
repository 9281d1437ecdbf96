package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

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

    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}
