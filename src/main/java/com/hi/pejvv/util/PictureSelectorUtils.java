/*
 * Launches a gallery pick for one image with crop extras sized width by height, and the chosen
 * result comes back to the activity's onActivityResult under requestCode.
 */
package com.hi.pejvv.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 从相册选一张图片，按width*height裁剪，结果回到requestCode
 */
public class PictureSelectorUtils {

    public static void selectorSign(Activity activity, int requestCode, int width, int height) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The crop extras are only hints, which the picking app may or may not honour.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        activity.startActivityForResult(intent, requestCode);
    }
}
