package com.talvatia.wjyb.data.model;

/**
 * What a share action sends; the share views hand it on without reading it. Empty title and
 * content make the share helpers send the app's invitation text instead.
 */
public class ShareModel {
    private String title = "";
    private String content = "";
    private String url = "";
    private String imageUrl = "";

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
