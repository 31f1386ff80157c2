package com.talvatia.wjyb.mananger.video;

import android.net.Uri;

import com.talvatia.wjyb.MainApp;

import org.ffmpeg.android.Clip;
import org.ffmpeg.android.FFmpegController;
import org.ffmpeg.android.ShellUtils;

import java.io.File;
import java.io.IOException;

/**
 * Cuts a time range out of a video with the ffmpeg wrapper.
 */
public class VideoClipper {

    private VideoClipper() {
    }

    /**
     * Writes the part of source from startMs to endMs (milliseconds) to a new MP4 file in
     * cacheDir, with its sound, and hands that file to listener. Runs on the calling thread until
     * ffmpeg ends. For example, 5000 to 15000 cuts the ten seconds after the fifth.
     *
     * @throws IOException when ffmpeg fails or writes no file; listener is then not called
     */
    public static void clip(File source, String cacheDir, long startMs, long endMs, ClipListener listener)
            throws IOException, InterruptedException {
        Clip in = new Clip();
        in.path = source.getAbsolutePath();
        in.startTime = String.valueOf(startMs / 1000.0);
        Clip out = new Clip();
        out.path = new File(cacheDir, "clip_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        out.duration = (endMs - startMs) / 1000.0;
        final int[] exitValue = {-1};
        new FFmpegController(MainApp.getInstance(), new File(cacheDir)).clipVideo2(in, out, true,
                new ShellUtils.ShellCallback() {
                    @Override
                    public void shellOut(String shellLine) {
                    }

                    @Override
                    public void processComplete(int value) {
                        exitValue[0] = value;
                    }
                });
        File clipped = new File(out.path);
        if (exitValue[0] != 0 || clipped.length() == 0) {
            clipped.delete();
            throw new IOException("clipping " + source + " failed (ffmpeg exit " + exitValue[0] + ")");
        }
        listener.onClipped(Uri.fromFile(clipped));
    }
}
