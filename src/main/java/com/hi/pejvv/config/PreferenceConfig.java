/*
 * Keeps three boolean load flags both in static fields and in the private SharedPreferences file
 * named by PREF_NAME. loadPreferences copies the stored values into the fields, falling back to
 * false when nothing was saved, so fields read before it runs hold false. saveFlag updates one
 * field and writes the same value back, keeping memory and storage in step.
 */
package com.hi.pejvv.config;

import android.content.Context;

/**
 * Description:页面加载状态的偏好配置
 */

public class PreferenceConfig {

    public static boolean isMainLoaded;
    public static boolean isAccountLoaded;
    public static boolean isGameLoaded;
    public static  void loadPreferences(Context context) {
        isMainLoaded = getBoolean2(context, "isMain", false);
        isAccountLoaded = getBoolean2(context, "isAccount", false);
        isGameLoaded = getBoolean2(context, "isGame", false);
    }

    /**
     * type 1为主页，2为我的，3为游戏房间
     */
    public static void saveFlag(Context context, boolean flag, int type) {
        // A type outside 1 to 3 changes no field, and the write below then goes out with a null
        // key.
        String key = null;
        switch (type) {
            case 1:
                key = "isMain";
                isMainLoaded = flag;
                break;
            case 2:
                key = "isAccount";
                isAccountLoaded = flag;
                break;
            case 3:
                key = "isGame";
                isGameLoaded = flag;
                break;
        }
        putBoolean2(context, key, flag);
    }
    /**使用preference全局保存参数*/
    public static final String PREF_NAME = "PRE_CONFIG";

    public static boolean getBoolean2(Context context, String key, boolean value) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(key, value);
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        // commit() writes synchronously on the calling thread, and its success result is not
        // checked.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).commit();
    }
}
