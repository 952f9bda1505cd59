/*
 * Hosts the long-lived socket connection. onCreate creates the sender singleton, starts the socket
 * output threads and logs in. startProcess stops any running instance before starting a new one,
 * so each call restarts the service. onDestroy ends the whole hosting process with System.exit.
 */
package com.hi.pejvv.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.hi.pejvv.net.SocketThreadManager;
import com.hi.pejvv.longsocket.LongSocketCommands;

public class GameRoomProcessService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void startProcess(Context context) {
        try {
            // Stopping first makes onCreate run again, so the socket setup is rebuilt. The start
            // in finally runs even if stopping throws.
            stopProcess(context);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Intent intent = new Intent(context, GameRoomProcessService.class);
            context.startService(intent);
        }
    }

    public static void stopProcess(Context context) {
        Intent intent = new Intent(context, GameRoomProcessService.class);
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LongSocketCommands.LongSocketSender.getInstance();
        SocketThreadManager.getInstance().startOutThreads();
        LongSocketCommands.login();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.exit(0);

    }
}
