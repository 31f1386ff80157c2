/*
 * Reads and writes string, boolean and int values in one private preferences file, which each call
 * opens by name. Writes go through an editor and end with apply, and clear empties the whole file.
 */
package com.talvatia.basic.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file; PreferenceUtils and the utils preference helpers write to it
 * too, so a key reads the same through any of them.
 */
public class SharedPrefs {

    /**
     * Values stay under this name, so changing it would start every caller on an empty file.
     */
    public static final String FILE_NAME = "wjyb_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after sees the
        // value, but a crash before the write can lose it.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Removes every key, including the ones written through PreferenceUtils and the other helpers
     * on this file.
     */
    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
