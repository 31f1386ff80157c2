package com.talvatia.basic.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /** A byte count as B, KB, MB or GB, with two decimals from KB on: 1536 gives "1.50KB". */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.CHINA, "%.2f%s", size, units[unit]);
    }

    /** The VideoCompressor folder under the external cache, which the app creates at start. */
    public static String getVideoCacheDir(Context context) {
        File dir = new File(context.getExternalCacheDir(), "VideoCompressor");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
