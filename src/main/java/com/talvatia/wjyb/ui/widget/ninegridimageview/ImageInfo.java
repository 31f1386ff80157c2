package com.talvatia.wjyb.ui.widget.ninegridimageview;

import java.io.Serializable;

/**
 * One image of a post: the thumbnail the grid shows, the larger and original files, and the cell's
 * bounds on screen, which the preview opens from.
 */
public class ImageInfo implements Serializable {
    public String thumbnailUrl;
    private String bigImageUrl;
    private String fileUrl;
    private String seeUrl;
    private String fileSize;
    public int width;
    public int height;
    public int locationX;
    public int locationY;

    /** The image a grid cell shows. */
    public String getUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getSeeUrl() {
        return seeUrl;
    }

    public void setSeeUrl(String seeUrl) {
        this.seeUrl = seeUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
