/*
 * Sends a GET on a new thread, reads the whole body as UTF-8 text and passes it to the callback on
 * that same thread. Callers have to switch to the main thread themselves before touching views.
 */
package com.hi.pejvv.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在子线程里发GET请求，结果在子线程回调，失败时回调null
 */
public class HttpUtils {

    public interface CallBack {
        void onRequestComplete(String result);
    }

    public static void doGetAsyn(final String url, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading each time out after 5 seconds, which ends in a null
                    // result.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // An error status makes getInputStream throw, so it also ends in null.
                    try (InputStream in = conn.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                        result = out.toString("UTF-8");
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null callback is allowed; the request still runs.
                if (callBack != null) {
                    callBack.onRequestComplete(result);
                }
            }
        }).start();
    }
}
