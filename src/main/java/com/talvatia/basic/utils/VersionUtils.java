package com.talvatia.basic.utils;

import android.content.Context;

/**
 * The names one set of screens uses for util.VersionUtils.
 */
public class VersionUtils {

    public static String getVersion(Context context) {
        return com.talvatia.basic.util.VersionUtils.getVersionName(context);
    }

    public static int compareVersionNames(String installed, String offered) {
        return com.talvatia.basic.util.VersionUtils.compareVersion(installed, offered);
    }
}
