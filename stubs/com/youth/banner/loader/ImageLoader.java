// Working replacement for Banner 1.4's ImageLoader (not served for android.support).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Makes a page's image view and loads one of the banner's images into it. */
public abstract class ImageLoader {
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
