/*
 * Typed get and put wrappers over one SharedPreferences file named PRE_TEMP. Each getter returns
 * the caller's default when the key is absent. Each put uses apply, so later reads see the value
 * at once while the disk write happens in the background.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用SharedPreferences保存的键值
 */
public class PreTemp {

    /**
     * All keys share this single file, so different callers must use distinct key names.
     */
    private static final String PREF_NAME = "PRE_TEMP";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return getPreferences(context).getString(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return getPreferences(context).getInt(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return getPreferences(context).getLong(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getPreferences(context).getBoolean(key, def);
    }

    /**
     * Removes every key in PRE_TEMP, including values written by other callers; files used by
     * PreFile.writeList are untouched unless they have the same name.
     */
    public static void clearAllValue(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
