/*
 * Serves a four-byte image from a local HttpServer on a free port and downloads it with
 * FileDownLoadUtils into the advertFile folder. It then checks that the file named by the MD5 of
 * the URL holds exactly those bytes. The test alternates sleeping and idling the main looper until
 * onBitmap fires.
 */
package com.hi.pejvv.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.callback.BitmapCallback;
import com.hi.pejvv.volley.util.Md5Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownLoadUtilsTest {

    @Test
    public void advertImageIsCachedUnderTheMd5OfItsUrl() throws Exception {
        // Pins Md5Utils to a fixed expected digest of "abc", so the file name computed below is
        // known to match the hash used for the download.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
        AppConfig.context = RuntimeEnvironment.getApplication();
        final byte[] image = {1, 2, 3, 4};
        // Port 0 lets the system pick a free port, read back from getAddress for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            // The content length is set to the 4 bytes written next.
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";
            final boolean[] done = {false};
            new FileDownLoadUtils().downLoadImage(url, "advertFile", new BitmapCallback() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    done[0] = true;
                }

                @Override
                public void onStrings(String... strings) {
                }
            });
            // Up to 250 rounds of 20 ms, about 5 s: each sleep gives the download thread time, and
            // each idle runs callbacks queued on the main looper.
            for (int i = 0; i < 250 && !done[0]; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(done[0]);
            File file = new File(FileUtil.create("advertFile"), Md5Utils.md5(url));
            assertArrayEquals(image, Files.readAllBytes(file.toPath()));
        } finally {
            // stop(0) shuts the server at once, also when an assertion above fails.
            server.stop(0);
        }
    }
}
