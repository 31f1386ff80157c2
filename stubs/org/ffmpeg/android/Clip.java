/*
 * Stand-in for the ffmpeg wrapper's Clip (org.ffmpeg.android, a fork of android-ffmpeg-java that
 * is not served here): one media file and the part of it an FFmpegController operation reads or
 * writes. startTime and duration are in seconds (startTime as ffmpeg reads it: "5", "00:00:05").
 */
package org.ffmpeg.android;

public class Clip {
    public String path;
    public String startTime;
    public double duration;
    public String audioCodec;
    public String videoCodec;
}
