package com.talvatia.wjyb.mananger.video;

import com.talvatia.wjyb.MainApp;

import org.ffmpeg.android.Clip;
import org.ffmpeg.android.FFmpegController;
import org.ffmpeg.android.ShellUtils;

import java.io.File;

/**
 * Compresses videos for upload, with the ffmpeg wrapper's re-encoding.
 */
public class MediaController {

    private static final MediaController INSTANCE = new MediaController();

    private MediaController() {
    }

    public static MediaController getInstance() {
        return INSTANCE;
    }

    /**
     * Re-encodes sourcePath into destination (its folder is made), on the calling thread. True
     * when ffmpeg succeeded and the file is not empty; a failed attempt leaves no file.
     */
    public boolean compressVideo(String sourcePath, File destination) {
        Clip in = new Clip();
        in.path = sourcePath;
        Clip out = new Clip();
        out.path = destination.getAbsolutePath();
        final int[] exitValue = {-1};
        try {
            new FFmpegController(MainApp.getInstance(), null).compressVideo(in, out, new ShellUtils.ShellCallback() {
                @Override
                public void shellOut(String shellLine) {
                }

                @Override
                public void processComplete(int value) {
                    exitValue[0] = value;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (exitValue[0] == 0 && destination.length() > 0) {
            return true;
        }
        destination.delete();
        return false;
    }
}
