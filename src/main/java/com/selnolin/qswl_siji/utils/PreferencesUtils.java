/*
 * Static helpers that read and write single values in one private SharedPreferences file. Each
 * call fetches that file by name, so every helper sees the same data. Missing keys read as an
 * empty string, 0 or false unless a default is passed.
 */
package com.selnolin.qswl_siji.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的用户信息和开关（SharedPreferences "qswl_siji"）
 */
public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "qswl_siji";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get that follows already sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getSp(context).getInt(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSp(context).getBoolean(key, defaultValue);
    }
}
