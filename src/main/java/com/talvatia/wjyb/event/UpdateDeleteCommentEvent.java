package com.talvatia.wjyb.event;

/**
 * 删除评论: the comment removed from a post.
 */
public class UpdateDeleteCommentEvent {

    private String blogId;
    private String commentId;

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
