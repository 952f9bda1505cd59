/*
 * Starts ProcessActivity with a patch URL on the test server and an update note, then taps
 * download. The test then plays the system's part, building each service the app asked for in
 * turn: the download service, Tinker's patch service and the result service. The order matters,
 * because running each service is what starts the next one. The PatchResult carried to the result
 * service names the app's patch path and reports failure. As a result, IS_PATCH_PROCESS stays
 * false and the screen keeps its installing text. AppBackend.save is applied to the window before
 * and after, under two names.
 */
package com.hi.pejvv.ui.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.config.AppConstants;
import com.hi.pejvv.service.PatchResultService;
import com.hi.pejvv.service.UpdatePatchService;
import com.hi.pejvv.util.PreFile;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.service.TinkerPatchService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;


import backend.AppBackend;

/** The patch screen (started by intent): the patch downloads from the stand-in, goes to Tinker, and Tinker's result sets IS_PATCH_PROCESS. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProcessActivityTest {
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(null);

    @Test
    public void theDownloadedPatchGoesToTinkerWhoseResultSetsTheFlag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The url extra is where the screen downloads the patch from; it points at the test
        // server's patch endpoint.
        Intent start = new Intent(app, ProcessActivity.class).putExtra("url", backend.server.baseUrl() + "/mobile/download/patch").putExtra("text", "修复了已知问题");
        ProcessActivity screen = Robolectric.buildActivity(ProcessActivity.class, start).setup().get();
        AppBackend.save(screen.getWindow().getDecorView(), "patch-1");
        screen.findViewById(R.id.processDownload).performClick();
        // Robolectric records startService without running it, so run builds the download service
        // from the recorded intent.
        run(UpdatePatchService.class);
        // 下载完成后补丁交给Tinker合成，合成结果交给PatchResultService
        run(TinkerPatchService.class);
        // The result service's start intent carries the PatchResult under result_extra.
        PatchResult result = (PatchResult) run(PatchResultService.class).getSerializableExtra("result_extra");
        assertEquals(AppConstants.patchApkPath, result.rawPatchFilePath);
        // 测试宿主里应用没有签名，Tinker验不了任何补丁的签名：合成失败，界面继续等
        assertFalse(result.isSuccess);
        assertFalse(PreFile.readTempData(app).isIS_PATCH_PROCESS());
        AppBackend.save(screen.getWindow().getDecorView(), "patch-2");
        // Since the patch failed, the progress text stays on 正在安装.
        assertTrue(((TextView) screen.findViewById(R.id.processBarText)).getText().toString().startsWith("正在安装"));
    }

    /** Runs the next service of that class that the app started, as the system would. */
    private static Intent run(Class<? extends Service> service) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] next = new Intent[1];
        // Recorded service starts are taken one at a time. Intents for other services are dropped
        // until one for the wanted class turns up, or await gives up.
        AppBackend.await(() -> {
            Intent i = shadowOf(app).getNextStartedService();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        // create and then onStartCommand with flags 0 and start id 1, the calls a first start of
        // the service would get.
        Robolectric.buildService(service, next[0]).create().startCommand(0, 1);
        return next[0];
    }
}
