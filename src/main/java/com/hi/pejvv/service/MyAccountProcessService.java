/*
 * A service that does no work of its own and only logs when it starts and ends. startProcess stops
 * any running instance and then starts it again. The start sits in finally, so it runs even if
 * stopping fails.
 */
package com.hi.pejvv.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class MyAccountProcessService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void startProcess(Context context) {
        try {
            stopProcess(context);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Intent intent = new Intent(context, MyAccountProcessService.class);
            context.startService(intent);
        }
    }

    public static void stopProcess(Context context) {
        Intent intent = new Intent(context, MyAccountProcessService.class);
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("MyAccountProcessService", "启动进程：MyAccountProcessService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("MyAccountProcessService", "结束进程：MyAccountProcessService");
        // System.exit ends the whole process that hosts this service once it is destroyed, so
        // anything else running in that process ends with it.
        System.exit(0);
    }
}
