/*
 * Stand-in for the ffmpeg wrapper's ShellUtils (org.ffmpeg.android, not served here): the callback
 * through which FFmpegController streams the program's output.
 */
package org.ffmpeg.android;

public class ShellUtils {
    public interface ShellCallback {
        /** One line of the program's output (stdout and stderr merged). */
        void shellOut(String shellLine);

        /** The program's exit code, after its last output line. */
        void processComplete(int exitValue);
    }
}
