/*
 * Plain holder of one local video, filled through setters and read back unchanged; no getter
 * derives or checks a value. Because it is Serializable, every field but the bitmap goes along
 * when it is serialized.
 */
package com.talvatia.wjyb.data.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A local video: its file, its thumbnail, its length and when it was taken. It travels inside a
 * serialized PublishBlogRequest, so the in-memory thumbnail bitmap is transient.
 */
public class VideoInfo implements Serializable {

    /**
     * videoPath and source_path are set independently; nothing here keeps them equal or checks
     * that either file exists.
     */
    private String videoPath;
    private String source_path;
    private String thumbNaiPath;
    /**
     * Comes back null in any deserialized copy, so code that shows it needs a fallback such as
     * decoding from thumbNaiPath.
     */
    private transient Bitmap thumbNail;
    private String fileName;
    private String fileSize;
    private String duration;
    private String time;
    /**
     * Two forms of the capture time are kept side by side, time as text and datetime as a long;
     * setting one does not update the other.
     */
    private long datetime;
    private long headerId;
    /**
     * cached starts false and changes only through setCached; nothing here checks it against the
     * files.
     */
    private boolean cached;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getSource_path() {
        return source_path;
    }

    public void setSource_path(String source_path) {
        this.source_path = source_path;
    }

    public String getThumbNaiPath() {
        return thumbNaiPath;
    }

    public void setThumbNaiPath(String thumbNaiPath) {
        this.thumbNaiPath = thumbNaiPath;
    }

    public Bitmap getThumbNail() {
        return thumbNail;
    }

    public void setThumbNail(Bitmap thumbNail) {
        this.thumbNail = thumbNail;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public long getHeaderId() {
        return headerId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }
}
