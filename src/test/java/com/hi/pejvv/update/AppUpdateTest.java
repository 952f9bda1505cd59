/*
 * Drives the update flow end to end under Robolectric against the backend rule's server. Each test
 * seeds the offered version, logs a user in and sets AppConfig2.checkUpdateOnce before building
 * MainActivity, so that the home's first load runs the check. The second test then plays the
 * system's part: it reads the one queued DownloadManager request, fetches the requested URI itself
 * and writes the bytes to the requested destination. It then broadcasts completion under
 * UpdateApkUtil.downloadId and checks the install intent and what the file provider serves for it.
 */
package com.hi.pejvv.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.config.PEGlobalPath;
import com.hi.pejvv.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import backend.AppBackend;
import backend.ServerState;

/**
 * The optional update: the home's first load finds a newer version, "稍后再说" closes the dialog,
 * "立即更新" queues the apk's download into the public Downloads folder, and the finished download
 * is handed to the installer through the file provider.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUpdateTest {
    /**
     * The tests reach this rule's server through backend.server to seed versions and log in.
     */
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(null);

    @Test
    public void versionsCompareByTheirNumbersSo1_10FollowsTheInstalled1_9() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the installed version at "1.9", the offer "1.10" is newer only when segments
        // compare as numbers (10 > 9); as text, "1.10" sorts before "1.9" and no dialog would
        // show.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        ServerState.offerVersion(backend.server, "1.10");
        AppBackend.logIn(backend.server, app, "13800000001");
        // Set before every MainActivity launch; the second test sets it again before its second
        // launch.
        AppConfig2.checkUpdateOnce = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        // No assertion follows, so this test's check is that the condition comes true.
        AppBackend.await(() -> AppBackend.shown(UpdateDialog.class) != null);
    }

    @Test
    public void theOptionalUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerState.offerVersion(backend.server, "1.1");
        // 设备上公共的Download目录在外部存储之内（文件提供者的external-path），Robolectric默认不是
        File downloads = new File(PEGlobalPath.shareInstance(app).getDownLoadApkUrl()).getParentFile();
        // The expected content URI below ("external/Download/...") only holds once the downloads
        // folder sits inside this external storage root.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        AppBackend.logIn(backend.server, app, "13800000001");

        AppConfig2.checkUpdateOnce = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        // the home's other dialogs (sign-in, guide) may come after it: it is found among the shown ones
        AppBackend.await(() -> AppBackend.shown(UpdateDialog.class) != null);
        Dialog later = AppBackend.shown(UpdateDialog.class);
        AppBackend.save(later.getWindow().getDecorView(), "update-1-optional");
        later.findViewById(R.id.updateAppLater).performClick();
        // The later button dismisses the dialog without queueing anything, which is why exactly
        // one request is counted below.
        assertFalse(later.isShowing());

        // 再次打开首页，这次立即更新
        AppConfig2.checkUpdateOnce = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first dialog instance may still be found, so the wait requires a different
        // UpdateDialog from the second launch.
        AppBackend.await(() -> AppBackend.shown(UpdateDialog.class) != null && AppBackend.shown(UpdateDialog.class) != later);
        AppBackend.shown(UpdateDialog.class).findViewById(R.id.updateAppOk).performClick();
        // The progress dialog is taken as the newest dialog right after the accept click.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        AppBackend.save(progress.getWindow().getDecorView(), "update-2-downloading");

        // 系统的下载管理器：取回请求的文件，写到请求的位置，发出下载完成广播
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        // The same downloadId is put in the completion broadcast, so the app's receiver matches it
        // to this request.
        DownloadManager.Request request = shadowOf(manager).getRequest(UpdateApkUtil.downloadId);
        File apk = new File(shadowOf(request).getDestination().getPath());
        assertTrue(apk.getPath().endsWith("/Download/Pejvv/app"));
        byte[] served;
        // The backend serves the apk at the request's URI; its bytes are kept to compare sizes at
        // the end.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            served = in.readAllBytes();
        }
        Files.write(apk.toPath(), served);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, UpdateApkUtil.downloadId));
        // Completion closes the progress dialog; waiting on that lets the install intent be
        // started first.
        AppBackend.await(() -> !progress.isShowing());

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI is the provider authority, the "external" root, then the path relative to the
        // external storage root set above.
        assertEquals("content://com.hi.pejvv.provider/external/Download/Pejvv/app", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // 安装程序经文件提供者读到的正是下载的文件
        try (Cursor c = app.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(served.length, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
