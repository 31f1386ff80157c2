/*
 * Each method forwards to SharedPrefs, so values written here and values written there share one
 * file and one set of keys.
 */
package com.talvatia.basic.util;

import android.content.Context;

/**
 * Other names for SharedPrefs, over the same file.
 */
public class PreferenceUtils {

    public static String getString(Context context, String key, String defValue) {
        return SharedPrefs.getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPrefs.saveString(context, key, value);
    }

    /**
     * Same as putString; a value saved by either method reads back through getString.
     */
    public static void put(Context context, String key, String value) {
        SharedPrefs.saveString(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPrefs.saveBoolean(context, key, value);
    }
}
