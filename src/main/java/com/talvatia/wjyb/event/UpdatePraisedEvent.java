/*
 * Holds a blog id and a like tag as two strings. Both stay null until set, since no constructor
 * assigns them.
 */
package com.talvatia.wjyb.event;

/**
 * 更新赞
 */
public class UpdatePraisedEvent {

    private String blogId;

    /**
     * Any string is accepted, and its value is not checked here.
     */
    private String likeTag;

    public String getLikeTag() {
        return likeTag;
    }

    public void setLikeTag(String likeTag) {
        this.likeTag = likeTag;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }
}
