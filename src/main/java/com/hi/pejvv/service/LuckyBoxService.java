package com.hi.pejvv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * Kept running while the lucky box screens are open; the screens start and stop it.
 */
public class LuckyBoxService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it runs only while started.
        return null;
    }
}
