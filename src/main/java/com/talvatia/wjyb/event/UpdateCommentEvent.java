/*
 * Pairs a blog id with a Comments object. There is no constructor, so both fields stay null until
 * their setters run.
 */
package com.talvatia.wjyb.event;

import com.talvatia.wjyb.greendao.bean.Comments;

/**
 * 更新评论
 */
public class UpdateCommentEvent {

    /**
     * Kept as a plain String id, not as an object.
     */
    private  String blogId;

    private Comments comment;

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public Comments getComment() {
        return comment;
    }

    public void setComment(Comments comment) {
        this.comment = comment;
    }
}
