/*
 * Tinker application delegate. When the base context attaches, it installs Tinker once per process
 * with the default load and patch reporters, the default patch listener, PatchResultService for
 * results and UpgradePatch. onCreate then publishes the Application into AppConfig.context and
 * AppConfig.globalPath, and loads the saved account and preferences.
 */
package com.hi.pejvv;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.hi.pejvv.config.PEGlobalPath;
import com.hi.pejvv.config.PreferenceConfig;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.service.PatchResultService;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

/**
 * Tinker的Application代理，SampleApplication启动时创建，应用的初始化在onCreate中
 */
public class SampleApplicationLike extends DefaultApplicationLike {

    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // 补丁下载后(UpdatePatchService)交给Tinker合成，结果由PatchResultService记下；一个进程只装一次
        if (!Tinker.isTinkerInstalled()) {
            TinkerInstaller.install(this, new DefaultLoadReporter(base), new DefaultPatchReporter(base),
                    new DefaultPatchListener(base), PatchResultService.class, new UpgradePatch());
        }
    }

    @Override
    public void onCreate() {
        // The base delegate finishes its own onCreate before any app setup starts.
        super.onCreate();
        Application application = getApplication();
        // Assigned first, so any code reached from the loaders below that reads AppConfig.context
        // finds the Application rather than null.
        AppConfig.context = application;
        AppConfig.globalPath = PEGlobalPath.shareInstance(application);
        UserSession.loadAccount(application);
        PreferenceConfig.loadPreferences(application);
    }
}
