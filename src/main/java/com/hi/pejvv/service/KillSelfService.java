/*
 * When created, this service asks for LoginActivity to open in a new task and then kills its own
 * process.
 */
package com.hi.pejvv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.hi.pejvv.ui.login.LoginActivity;
import com.hi.pejvv.util.UIUtils;

public class KillSelfService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Intent loginActivity = new Intent(UIUtils.getContext(), LoginActivity.class);
        // NEW_TASK is required because the activity is started from an application context rather
        // than from an Activity.
        loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(loginActivity);
        Log.e("killSelfService", "杀死进程");
        // The kill comes after the start request, so the login screen is requested before this
        // process dies.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
