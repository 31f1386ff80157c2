package com.talvatia.wjyb.data.model;

/**
 * One row of the relative-permission list: the permission's title, its auth value, the text
 * that explains it and its icon.
 */
public class FolkPreModle {

    private String title;
    private String auth;
    private String content;
    private int icon;

    public FolkPreModle(String title, String auth, String content, int icon) {
        this.title = title;
        this.auth = auth;
        this.content = content;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
