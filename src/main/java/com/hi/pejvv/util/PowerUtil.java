package com.hi.pejvv.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * 电源管理，用于保持屏幕唤醒
 */
public class PowerUtil {

    public static PowerManager getPowerManager() {
        return (PowerManager) UIUtils.getContext().getSystemService(Context.POWER_SERVICE);
    }
}
