/*
 * Reads and writes typed values in one private SharedPreferences file, which getPrefs opens by
 * name on every call. Writes use apply, so the new value is visible in memory at once and reaches
 * disk asynchronously.
 */
package com.brinevik.xyb.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置，全部存在同一个 SharedPreferences 文件里
 */
public class SharedPreferenceUtils {

    private static final String PREFS_NAME = "xyb_config";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, Context context) {
        // A missing key reads as an empty string, never null.
        return getPrefs(context).getString(key, "");
    }

    public static void putString(String key, String value, Context context) {
        // apply does not wait for the disk write, but a get in the same process already sees the
        // new value.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, Context context, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, Context context) {
        // A missing key reads as 0, the same as a stored 0.
        return getInt(key, 0, context);
    }

    public static int getInt(String key, int defValue, Context context) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void putInt(String key, int value, Context context) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(String key, Context context) {
        // A missing key reads as 0, so HttpUtil's timestamp reads 0 until the first successful
        // request.
        return getPrefs(context).getLong(key, 0);
    }

    public static void putLong(String key, long value, Context context) {
        getPrefs(context).edit().putLong(key, value).apply();
    }
}
