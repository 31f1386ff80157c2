package com.talvatia.wjyb.event;

/**
 * 删除博客: posted after a post was deleted on the server.
 */
public class DeleteBlogEvent {

    private String blogId;

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }
}
