/*
 * These statics start empty. SampleApplicationLike.onCreate fills context and globalPath, so both
 * read null before it runs. auid starts as an empty string and hasNewBox starts false.
 */
package com.hi.pejvv;

import android.content.Context;
import android.graphics.Typeface;

import com.hi.pejvv.config.PEGlobalPath;

/**
 * 全局变量：应用的Context、用户auid、文件路径和字体
 */
public class AppConfig {

    public static Context context;
    public static String auid = "";
    public static PEGlobalPath globalPath;
    // 默认的背景音乐音量
    public static int defaultMusicVolume = 50;
    public static boolean hasNewBox;

    public static Typeface typeface = Typeface.DEFAULT_BOLD;
    public static Typeface titleTypeface = Typeface.DEFAULT_BOLD;
}
