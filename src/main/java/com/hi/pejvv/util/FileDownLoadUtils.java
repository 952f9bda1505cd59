/*
 * Downloads a URL on a new thread into a file named by the URL's MD5, inside a subfolder of the
 * app's files directory. It then decodes the file as a bitmap and passes it to the callback on the
 * main thread. The file stays on disk after a successful download, and the download always runs,
 * overwriting any file of the same name.
 */
package com.hi.pejvv.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hi.pejvv.callback.BitmapCallback;
import com.hi.pejvv.volley.util.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台下载图片，存到应用目录dirName下，文件名为url的MD5，完成后回调图片(失败为null)
 */
public class FileDownLoadUtils {

    public void downLoadImage(final String url, final String dirName, final BitmapCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                File file = new File(FileUtil.create(dirName), Md5Utils.md5(url));
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Both streams close before the connection disconnects, so the file is
                    // complete before it is decoded.
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        conn.disconnect();
                    }
                    // Decoding returns null for data that isn't an image, and that null is passed
                    // on just like a failure.
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure removes the partly written file, and the callback still runs
                    // with null.
                    file.delete();
                }
                final Bitmap result = bitmap;
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmap(result);
                    }
                });
            }
        }).start();
    }
}
