/*
 * A service that does no work; onBind returns null, so it can only be started, never bound.
 */
package com.hi.pejvv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class GameRoomProcess03 extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
