/*
 * Carries one cached file entry as serializable strings: a file id, view, file and thumbnail URLs,
 * a state, a size and the owning blogId, with no logic beyond constructors and accessors.
 */
package com.talvatia.wjyb.greendao.bean;

import java.io.Serializable;

/**
 * 说明: 缓存多图表
 */
public class Attachment  implements Serializable{
    private String fileId;
    private String seeUrl;
    private String fileUrl;
    /**
     * Defaults to "1" for the no-argument and id-only constructors; the full constructor replaces
     * it with whatever is passed, null included.
     */
    private String state = "1";
    private String thumbUrl;
    /**
     * Kept as text like every other field here, so any numeric use of the size needs parsing by
     * the caller.
     */
    private String fileSize;
    private String blogId;

    public Attachment() {
    }

    public Attachment(String fileId) {
        this.fileId = fileId;
    }

    /**
     * Parameters follow the field order; since all seven are String, swapping two arguments still
     * compiles.
     */
    public Attachment(String fileId, String seeUrl, String fileUrl, String state, String thumbUrl, String fileSize, String blogId) {
        this.fileId = fileId;
        this.seeUrl = seeUrl;
        this.fileUrl = fileUrl;
        this.state = state;
        this.thumbUrl = thumbUrl;
        this.fileSize = fileSize;
        this.blogId = blogId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getSeeUrl() {
        return seeUrl;
    }

    public void setSeeUrl(String seeUrl) {
        this.seeUrl = seeUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }


}
