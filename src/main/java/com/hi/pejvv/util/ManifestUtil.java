/*
 * Reads values from the app's manifest meta-data, and compares the channel value with channel
 * constants to tell which build channel is running.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.hi.pejvv.config.ChannelConfig;

/**
 * 读取manifest里的渠道meta-data
 */
public class ManifestUtil {

    public static String getAppMetaDataChannelName(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf lets non-string meta-data, such as numbers, come back as text.
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing key, missing meta-data or a failed lookup all give an empty string, so callers
        // never get null.
        return "";
    }

    private static String getChannel() {
        return getAppMetaDataChannelName(UIUtils.getContext(), "UMENG_CHANNEL");
    }

    public static boolean isHuaWei() {
        return ChannelConfig.CHANNEL_HUAWEI.equals(getChannel());
    }

    public static boolean isMalaysia() {
        return ChannelConfig.CHANNEL_MALAYSIA.equals(getChannel());
    }
}
