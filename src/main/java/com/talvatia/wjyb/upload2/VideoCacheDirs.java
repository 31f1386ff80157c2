/*
 * Creates the VideoCompressor folder and its "Compressed Videos" and "Temp" subfolders under the
 * app's external cache directory. mkdirs also makes missing parent folders, and its result is
 * ignored, so folders that already exist cause no error.
 */
package com.talvatia.wjyb.upload2;

import android.content.Context;

import java.io.File;

public class VideoCacheDirs {

    public static void createDirs(Context context) {
        //create dirs for the video files.
        File directory = new File(context.getExternalCacheDir(),
                    File.separator + "VideoCompressor");
        directory.mkdirs();
        directory = new File(context.getExternalCacheDir(),
                File.separator + "VideoCompressor/Compressed Videos/");
        directory.mkdirs();
        directory = new File(context.getExternalCacheDir(),
                File.separator + "VideoCompressor/Temp/");
        directory.mkdirs();

    }

}
