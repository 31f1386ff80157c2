/*
 * Stand-in for the ffmpeg wrapper's FFmpegController (org.ffmpeg.android, a fork of
 * android-ffmpeg-java that is not served here). Each operation builds the arguments for Debian's
 * ffmpeg program, runs it with ProcessBuilder and waits for it: every output line goes to
 * ShellCallback.shellOut and the exit code to processComplete, on the calling thread.
 */
package org.ffmpeg.android;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpegController {
    private static final String FFMPEG = "ffmpeg";

    private final File workDir;

    /** tempDir, when it is a directory, is the program's working directory; it may be null. */
    public FFmpegController(Context context, File tempDir) {
        this.workDir = tempDir != null && tempDir.isDirectory() ? tempDir : null;
    }

    /** Writes the one video frame at in.startTime of in.path to the image out.path. */
    public void extracVideoFrame(Clip in, Clip out, ShellUtils.ShellCallback callback)
            throws IOException, InterruptedException {
        List<String> args = new ArrayList<>();
        addStart(args, in);
        args.addAll(Arrays.asList("-i", in.path, "-frames:v", "1", out.path));
        run(args, callback);
    }

    /**
     * Cuts out.duration seconds from in.startTime of in.path into out.path with out's codecs
     * ("copy" keeps the stream as it is); withSound false leaves the audio out.
     */
    public void clipVideo2(Clip in, Clip out, boolean withSound, ShellUtils.ShellCallback callback)
            throws IOException, InterruptedException {
        List<String> args = new ArrayList<>();
        addStart(args, in);
        args.addAll(Arrays.asList("-i", in.path));
        addDuration(args, out);
        if (out.videoCodec != null) {
            args.addAll(Arrays.asList("-c:v", out.videoCodec));
        }
        if (!withSound) {
            args.add("-an");
        } else if (out.audioCodec != null) {
            args.addAll(Arrays.asList("-c:a", out.audioCodec));
        }
        args.add(out.path);
        run(args, callback);
    }

    /**
     * Re-encodes in.path into out.path: H.264 at constant quality, no wider than 1280 pixels, and
     * AAC sound, unless out names its codecs.
     */
    public void compressVideo(Clip in, Clip out, ShellUtils.ShellCallback callback)
            throws IOException, InterruptedException {
        List<String> args = new ArrayList<>();
        addStart(args, in);
        args.addAll(Arrays.asList("-i", in.path));
        addDuration(args, out);
        if (out.videoCodec == null) {
            args.addAll(Arrays.asList("-c:v", "libx264", "-preset", "veryfast", "-crf", "28",
                    "-vf", "scale='min(1280,iw)':-2"));
        } else {
            args.addAll(Arrays.asList("-c:v", out.videoCodec));
        }
        if (out.audioCodec == null) {
            args.addAll(Arrays.asList("-c:a", "aac", "-b:a", "96k"));
        } else {
            args.addAll(Arrays.asList("-c:a", out.audioCodec));
        }
        args.add(out.path);
        run(args, callback);
    }

    /**
     * Copies the MP4 inPath to outPath with its index (the moov atom) moved to the front, so that
     * playback can start before the whole file has arrived.
     */
    public void moveMoovAtom(String inPath, String outPath, ShellUtils.ShellCallback callback)
            throws IOException, InterruptedException {
        run(new ArrayList<>(Arrays.asList("-i", inPath, "-c", "copy", "-movflags", "+faststart", outPath)), callback);
    }

    private static void addStart(List<String> args, Clip in) {
        if (in.startTime != null && !in.startTime.isEmpty()) {
            args.addAll(Arrays.asList("-ss", in.startTime));
        }
    }

    private static void addDuration(List<String> args, Clip out) {
        if (out.duration > 0) {
            args.addAll(Arrays.asList("-t", String.valueOf(out.duration)));
        }
    }

    /** Runs ffmpeg with args; the last argument is the output file, whose folder is made first. */
    private void run(List<String> args, ShellUtils.ShellCallback callback) throws IOException, InterruptedException {
        File parent = new File(args.get(args.size() - 1)).getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        List<String> command = new ArrayList<>(Arrays.asList(FFMPEG, "-nostdin", "-hide_banner", "-y"));
        command.addAll(args);
        Process process = new ProcessBuilder(command).directory(workDir).redirectErrorStream(true).start();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (callback != null) {
                    callback.shellOut(line);
                }
            }
        }
        int exitValue = process.waitFor();
        if (callback != null) {
            callback.processComplete(exitValue);
        }
    }
}
