package com.hi.pejvv.util;

import android.provider.Settings;

/**
 * 设备标识
 */
public class DeviceUtil {

    public static String getDeviceId() {
        return Settings.Secure.getString(UIUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
