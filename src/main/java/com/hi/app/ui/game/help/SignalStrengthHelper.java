/*
 * Watches connection quality and reports it through a CodeCallback as 1 for good or 0 for weak. On
 * construction it reads the SIM state: with state 0 or 1 it listens for Wi-Fi broadcasts, and
 * otherwise it registers a telephony signal listener. Each path turns a signal reading into a
 * positive level with Math.abs and passes it to reportSignal, which compares the level with a
 * threshold chosen by network type. release undoes whichever registration init made and then drops
 * the context.
 */
package com.hi.app.ui.game.help;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.ui.game.listener.CodeCallback;

public class SignalStrengthHelper {
    private Context context;
    private TelephonyManager telephonyManager;
    private String tag = "GameRoomHelp";
    /**
     * The callback can be set after construction, and any report made while it is null is dropped.
     */
    private CodeCallback callback;
    private SignalListener signalListener;
    /**
     * This flag is set only after registerReceiver succeeds, so unregister never calls
     * unregisterReceiver on a receiver that was never registered, which would throw.
     */
    private boolean wifiRegistered;

    public void setCallback(CodeCallback callback) {
        this.callback = callback;
    }

    public SignalStrengthHelper(Context context) {
        this.context = context;
        init();
    }

    public void init() {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int state = telephonyManager.getSimState();
        LogUtils.log(tag, "single simState " + state);

        // Exactly one source is registered; unregister uses the recorded registration to pick
        // which one to undo.
        if (state == 0 || state == 1) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            context.registerReceiver(wifiReceiver, filter);
            wifiRegistered = true;
        } else {
            signalListener = new SignalListener();
            // Only signal strength changes are requested, and the listener works out the network
            // type itself on each callback.
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    /**
     * On every Wi-Fi state or RSSI broadcast, the receiver reads the RSSI of the current
     * connection. For example, -65 dBm becomes level 65, which is not above 70, so code 1 is
     * reported.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WifiManager wifiManager = (WifiManager) SignalStrengthHelper.this.context.getSystemService(Context.WIFI_SERVICE); // 取得WifiManager对象
            WifiInfo wifiInfo = wifiManager.getConnectionInfo(); // 取得WifiInfo对象
            int level = Math.abs(wifiInfo.getRssi());
            if (callback != null) {
                reportSignal(level, 0);
            }
        }
    };


    private class SignalListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            int level;
            // The active network's type chooses the source. With no available network,
            // reportSignal(0, 0) runs, and since 0 is not above 70 it yields code 1.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // NetworkInfo对象包含网络连接的所有信息
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE: {
                        // Relies on the tenth space-separated token of the SignalStrength string;
                        // a string of another layout is logged and skipped.
                        try {
                            String[] values = signalStrength.toString().split(" ");
                            // For example, a token of -110 gives level 110, which is above 105, so
                            // code 0 is reported.
                            level = Math.abs(Integer.valueOf(values[9]));
                        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                            LogUtils.log(tag, "signal parse failed " + e);
                            break;
                        }
                        reportSignal(level, 1);
                        break;
                    }
                    // Other network types match neither case and report nothing.
                    case ConnectivityManager.TYPE_WIFI: {
                        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); // 取得WifiManager对象
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo(); // 取得WifiInfo对象
                        level = Math.abs(wifiInfo.getRssi());
                        reportSignal(level, 0);
                        break;
                    }
                }
            } else {
                reportSignal(0, 0);
            }
        }
    }

    /**
     * 上报信号强度
     */
    private void reportSignal(int signal, int type) {
        // A larger level means a weaker signal, because levels are absolute readings. Mobile
        // counts as weak above 105 and Wi-Fi above 70, while a level equal to the threshold counts
        // as good.
        if (callback != null) {
            if (type == 1) {  // 手机数据 type = 1
                if (signal > 105) {
                    callback.onCode(0); //  信号弱
                } else {
                    callback.onCode(1); //  信号好
                }

            } else {  //  wifi type =0
                if (signal > 70) {
                    callback.onCode(0); //  信号弱
                } else {
                    callback.onCode(1); //  信号好
                }
            }
        }
    }

    /**
     * 解除注册
     */
    private void unregister() {
        // The receiver is undone only while telephonyManager is still set, so this block must run
        // before telephonyManager is cleared at the end. The guards let unregister run more than
        // once without error.
        if (telephonyManager != null) {
            // Only a receiver registered in init is unregistered.
            if (wifiReceiver != null) {
                if (wifiRegistered) {
                    context.unregisterReceiver(wifiReceiver);
                    wifiRegistered = false;
                }
            }
        }
        if (signalListener != null) {
            if (telephonyManager != null) {
                // LISTEN_NONE stops all callbacks to this listener.
                telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
            }
            signalListener = null;
        }
        if (telephonyManager != null) {
            telephonyManager = null;
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Unregistering comes before the context is cleared, because unregisterReceiver needs that
        // context.
        unregister();
        context = null;
    }
}
