/*
 * Adapts the banner widget's image loader to ImageSaver; each banner path must be a String and
 * each view an ImageView, since both are cast.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hubery.ui.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView view) {
        ImageSaver.loadImage(context, (String) path, view);
    }
}
