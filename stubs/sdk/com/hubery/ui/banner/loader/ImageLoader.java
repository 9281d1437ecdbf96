// Stand-in for the hubery banner library's image loader base class (the real library is not available).
package com.hubery.ui.banner.loader;

import android.content.Context;
import android.view.View;

/** Shows one banner image (path as given to Banner.setImages) in the ImageView the banner created. */
public abstract class ImageLoader {
    /**
     * The library's loader also has a createImageView hook. Here there is none, so each page is
     * always a plain ImageView made by the banner.
     */
    public abstract void displayImage(Context context, Object path, View imageView);
}
