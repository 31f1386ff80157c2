package com.talvatia.wjyb.data.model.mainfeed;

/**
 * Where a comment being typed goes: the post, the comment replied to and its author, and the
 * positions of the post in the feed and of the comment in the post.
 */
public class CommentConfig {

    public enum Type {
        PUBLIC, REPLY
    }

    public String blogId;
    public String commentId;
    public String criticName;
    public int itemPosition;
    public int commentPosition;
    public Type commentType;
}
