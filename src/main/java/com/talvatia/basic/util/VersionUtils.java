package com.talvatia.basic.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed version, and comparisons with the one the server offers. A comparison is below
 * zero when the installed version is the older one.
 */
public class VersionUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static String getVersionCode(Context context) {
        return String.valueOf(packageInfo(context).versionCode);
    }

    /** Compares dotted version names part by part as numbers: "1.10" is newer than "1.9". */
    public static int compareVersion(String installed, String offered) {
        String[] a = installed.split("\\.");
        String[] b = offered.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    public static int compareVersion(String installedCode, int offeredCode) {
        int installed = Integer.parseInt(installedCode.trim());
        return installed < offeredCode ? -1 : (installed == offeredCode ? 0 : 1);
    }

    public static int compareVersionCode(String installedCode, int offeredCode) {
        return compareVersion(installedCode, offeredCode);
    }
}
