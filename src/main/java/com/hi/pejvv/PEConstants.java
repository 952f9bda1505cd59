/*
 * musicVolume copies AppConfig.defaultMusicVolume, which is 50, when this class initializes, so
 * later changes to that default do not reach it. The token and the guide model start null.
 */
package com.hi.pejvv;

import com.hi.pejvv.model.GuideSetModel;

/**
 * 首页用到的全局状态
 */
public class PEConstants {

    public static String otherDeviceToken;
    public static GuideSetModel guideSetModel;
    public static boolean isCheckUpdate = true;
    public static boolean needUpdateCheck = true;
    public static boolean pushEnabled = true;
    public static int musicVolume = AppConfig.defaultMusicVolume;
}
