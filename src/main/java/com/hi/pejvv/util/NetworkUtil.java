/*
 * Reports whether there is an active, connected network, with a variant that shows a toast when
 * there isn't.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hi.pejvv.R;

/**
 * 网络连接状态
 */
public class NetworkUtil {

    public static boolean isConnected() {
        return isConnected(UIUtils.getContext());
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and a missing active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 没有网络时提示
     */
    public static boolean isConnectedToast() {
        // The toast is a side effect; the caller still gets the result, so it can stop its own
        // action.
        boolean connected = isConnected();
        if (!connected) {
            UIUtils.showToast(R.string.check_network);
        }
        return connected;
    }
}
