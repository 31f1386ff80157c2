/*
 * Holds an event id with a file URL, a thumbnail URL and a blogId as plain strings; unlike the
 * other beans here it does not implement Serializable.
 */
package com.talvatia.wjyb.greendao.bean;

/**
 * 大事件缓存
 */
public class BigEventsImg {
    private String eventId;
    private String fileUrl;
    private String thumbUrl;
    private String blogId;

    public BigEventsImg() {
    }

    /**
     * Only eventId is set; the URLs and blogId stay null until their setters run.
     */
    public BigEventsImg(String eventId) {
        this.eventId = eventId;
    }

    /**
     * All four parameters are String, so their order must match eventId, fileUrl, thumbUrl,
     * blogId.
     */
    public BigEventsImg(String eventId, String fileUrl, String thumbUrl, String blogId) {
        this.eventId = eventId;
        this.fileUrl = fileUrl;
        this.thumbUrl = thumbUrl;
        this.blogId = blogId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }
}
