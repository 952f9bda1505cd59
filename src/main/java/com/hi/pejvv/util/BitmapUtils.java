/*
 * Static helpers to decode images from resources or files, scale them to the screen width, and
 * convert them to drawables or byte arrays.
 */
package com.hi.pejvv.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 图片的解码、缩放和转换
 */
public class BitmapUtils {

    public static Bitmap imageBitmap(int resId) {
        return BitmapFactory.decodeResource(UIUtils.getResource(), resId);
    }

    /**
     * 缩放到屏幕宽度，高度为0时按比例
     */
    public static Bitmap imageBitmap(Bitmap bitmap, int height) {
        int width = DisplayUtil.getMobilleWidth();
        if (height == 0) {
            // Multiplies before dividing to keep integer precision: a 540x300 bitmap on a 1080 px
            // wide screen gives 300*1080/540 = 600.
            height = bitmap.getHeight() * width / bitmap.getWidth();
        }
        return setImageWidth(bitmap, width, height);
    }

    public static Bitmap setImageWidth(Bitmap bitmap, int width, int height) {
        // The filter flag smooths the scaled result.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(UIUtils.getResource(), bitmap);
    }

    public static byte[] bitmapTobyte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 100; JPEG keeps no alpha, so transparent areas are lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static byte[] File2byte(String path) {
        try {
            return FileUtil.readBytes(new FileInputStream(path));
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file or a read error gives an empty array rather than null.
            return new byte[0];
        }
    }

    public static Bitmap filtToBitmap(String path) {
        // BitmapFactory returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }
}
