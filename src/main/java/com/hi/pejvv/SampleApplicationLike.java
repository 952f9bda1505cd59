package com.hi.pejvv;

import android.app.Application;
import android.content.Intent;

import com.hi.pejvv.config.PEGlobalPath;
import com.hi.pejvv.config.PreferenceConfig;
import com.hi.pejvv.config.UserSession;
import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * Tinker的Application代理，SampleApplication启动时创建，应用的初始化在onCreate中
 */
public class SampleApplicationLike extends DefaultApplicationLike {

    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application application = getApplication();
        AppConfig.context = application;
        AppConfig.globalPath = PEGlobalPath.shareInstance(application);
        UserSession.loadAccount(application);
        PreferenceConfig.loadPreferences(application);
    }
}
