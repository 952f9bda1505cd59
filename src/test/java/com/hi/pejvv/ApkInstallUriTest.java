package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.hi.pejvv.update.ApkInstaller;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The downloaded update is handed to the installer through the manifest's file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkInstallUriTest {

    @Test
    public void installIntentReadsTheApkThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/pejvv.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();

        Intent intent = ApkInstaller.createInstallIntent(app, apk);

        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.hi.pejvv.provider", intent.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
