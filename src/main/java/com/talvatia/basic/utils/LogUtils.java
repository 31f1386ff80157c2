package com.talvatia.basic.utils;

import com.talvatia.basic.util.Logger;

/**
 * The names one set of screens uses for util.Logger.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Logger.error(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger.debug(tag, msg);
    }
}
