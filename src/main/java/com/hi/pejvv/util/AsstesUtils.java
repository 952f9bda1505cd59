/*
 * Reads assets through the application context, decoding images into bitmaps and text files as
 * UTF-8.
 */
package com.hi.pejvv.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets里的图片和文本
 */
public class AsstesUtils {

    public static Bitmap getImageFromAssetsFile(String path) {
        // try-with-resources closes the stream; a missing file gives null, and BitmapFactory also
        // returns null when it cannot decode the data.
        try (InputStream in = UIUtils.getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readFile(String path) {
        try {
            return new String(FileUtil.readBytes(UIUtils.getContext().getAssets().open(path)), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset or a read error yields an empty string.
            return "";
        }
    }
}
