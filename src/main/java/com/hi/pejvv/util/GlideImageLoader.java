/*
 * Image loader for a banner library. It passes each banner path to GlideUtils as a string, using
 * rounded loading when type is 1 and plain loading with a gray placeholder otherwise.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.widget.ImageView;

import com.hi.pejvv.R;
import com.hi.pejvv.config.GlideUtils;
import com.youth.banner.loader.ImageLoader;

/**
 * 用Glide加载banner图片，type为1时为圆角
 */
public class GlideImageLoader extends ImageLoader {

    /**
     * Stays 0 with the no-argument constructor, which selects plain loading.
     */
    private int type;

    public GlideImageLoader() {
    }

    public GlideImageLoader(int type, Context context) {
        this.type = type;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (type == 1) {
            // String.valueOf turns any path object, including null, into a string before loading.
            GlideUtils.loadImageRounded(context, String.valueOf(path), imageView, R.drawable.shape_gray_rect);
        } else {
            GlideUtils.loadImageWithFallback(context, String.valueOf(path), imageView, R.drawable.shape_gray_rect);
        }
    }
}
