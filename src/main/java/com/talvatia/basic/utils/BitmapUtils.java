package com.talvatia.basic.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.talvatia.basic.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Saves the bitmap as name.jpg in the app's cache on the external storage (the internal cache
     * when there is none) and returns its path, or null when it cannot be written.
     */
    public static String saveBitmap2Sd(Bitmap bitmap, String name) {
        Context context = MainApplication.getContext();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
