/*
 * Thin wrappers over android.util.Log at the error, info and debug levels; error and e with a tag
 * make the same call.
 */
package com.talvatia.basic.util;

import android.util.Log;

/**
 * Writes to the Android log; error(msg) uses the app's own tag.
 */
public class Logger {

    /**
     * Used only by error(msg); every other method logs under the caller's tag.
     */
    private static final String TAG = "wjyb";

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
