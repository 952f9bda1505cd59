/*
 * Relays screen-on, screen-off and unlock broadcasts to one listener through a receiver registered
 * on the given context. requestScreenStateUpdate stores the listener before registering, and
 * stopScreenStateUpdate unregisters that same receiver, so the two calls must be paired.
 */
package com.hi.pejvv.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听亮屏、灭屏和解锁
 */
public class ScreenObserver {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private Context context;
    private ScreenStateListener listener;
    /**
     * Dispatches by action and reads the listener field at delivery time, so it calls whichever
     * listener the latest requestScreenStateUpdate stored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    };

    public ScreenObserver(Context context) {
        this.context = context;
    }

    public void requestScreenStateUpdate(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    public void stopScreenStateUpdate() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must follow a request.
        context.unregisterReceiver(receiver);
    }
}
