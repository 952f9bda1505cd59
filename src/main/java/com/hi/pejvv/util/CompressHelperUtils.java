/*
 * Shrinks an image file off the main thread. compress() picks a power-of-two sample size that
 * brings the longer side to at most MAX_SIZE, decodes the image and writes a JPEG into the cache
 * directory. compreBitmap then hands back the file, or an error code, on the main thread. Each
 * call starts its own thread and writes a new file.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 在后台把图片缩到最长边不超过1080并压成jpg，结果在主线程回调
 */
public class CompressHelperUtils {

    private static final int MAX_SIZE = 1080;

    public interface OnGetFile {
        void compressSuccess(File file);

        void compressError(int errorCode);
    }

    /**
     * listener is called without a null check, so it must be non-null; every failure is reported
     * as -1.
     */
    public void compreBitmap(final Context context, final String path, final OnGetFile listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = compress(context, path);
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (file != null) {
                            listener.compressSuccess(file);
                        } else {
                            listener.compressError(-1);
                        }
                    }
                });
            }
        }).start();
    }

    private File compress(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first decode only fills outWidth/outHeight, without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Example: for a 4000×3000 image, a size of 1 gives 4000 > 1080 and 2 gives 2000 > 1080,
        // but 4 gives 1000, so the image is decoded at 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A missing or unreadable file gives a null bitmap here, which compreBitmap reports as
        // error -1.
        if (bitmap == null) {
            return null;
        }
        // Files are named by the current millisecond and are not removed here; quality 80 trades
        // file size against detail.
        File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
