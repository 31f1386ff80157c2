package com.talvatia.wjyb.greendao.bean;

import java.io.Serializable;

/**
 * The type Comments.
 */
public class Comments implements Serializable {
    /**
     * Every field is a String, including time and type, so ordering or comparing comments by time
     * compares text unless the caller parses it first.
     */
    private String commentId;
    private String content;
    private String type;
    private String time;
    private String criticRelationName;
    private String criticUserId;
    private String replyCriticRelationName;
    private String replyCriticUserId;
    private String blogId;

    /**
     * Instantiates a new Comments.
     */
    public Comments() {
    }

    /**
     * Instantiates a new Comments.
     *
     * @param commentId the comment id
     */
    public Comments(String commentId) {
        // Only commentId is set here. Content, type, time, blogId and both the critic and reply
        // fields stay null until their setters run.
        this.commentId = commentId;
    }

    /**
     * Instantiates a new Comments.
     *
     * @param commentId               the comment id
     * @param content                 the content
     * @param type                    the type
     * @param time                    the time
     * @param criticRelationName      the critic relation name
     * @param criticUserId            the critic user id
     * @param replyCriticRelationName the reply critic relation name
     * @param replyCriticUserId       the reply critic user id
     * @param blogId                  the blog id
     */
    public Comments(String commentId, String content, String type, String time, String criticRelationName, String criticUserId, String replyCriticRelationName, String replyCriticUserId, String blogId) {
        // The nine arguments are all Strings and are stored in field order. Swapping two of them,
        // such as criticUserId and replyCriticUserId, compiles but stores each value in the
        // other's field.
        this.commentId = commentId;
        this.content = content;
        this.type = type;
        this.time = time;
        this.criticRelationName = criticRelationName;
        this.criticUserId = criticUserId;
        // The reply fields are stored exactly as given. Null is kept and no check ties them to the
        // critic fields above.
        this.replyCriticRelationName = replyCriticRelationName;
        this.replyCriticUserId = replyCriticUserId;
        this.blogId = blogId;
    }


    /**
     * Gets comment id.
     *
     * @return the comment id
     */
    public String getCommentId() {
        return commentId;
    }

    /**
     * Sets comment id.
     *
     * @param commentId the comment id
     */
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Gets content.
     *
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets content.
     *
     * @param content the content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * Sets type.
     *
     * @param type the type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Gets time.
     *
     * @return the time
     */
    public String getTime() {
        return time;
    }

    /**
     * Sets time.
     *
     * @param time the time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Gets critic relation name.
     *
     * @return the critic relation name
     */
    public String getCriticRelationName() {
        return criticRelationName;
    }

    /**
     * Sets critic relation name.
     *
     * @param criticRelationName the critic relation name
     */
    public void setCriticRelationName(String criticRelationName) {
        this.criticRelationName = criticRelationName;
    }

    /**
     * Gets critic user id.
     *
     * @return the critic user id
     */
    public String getCriticUserId() {
        return criticUserId;
    }

    /**
     * Sets critic user id.
     *
     * @param criticUserId the critic user id
     */
    public void setCriticUserId(String criticUserId) {
        this.criticUserId = criticUserId;
    }

    /**
     * Gets reply critic relation name.
     *
     * @return the reply critic relation name
     */
    public String getReplyCriticRelationName() {
        return replyCriticRelationName;
    }

    /**
     * Sets reply critic relation name.
     *
     * @param replyCriticRelationName the reply critic relation name
     */
    public void setReplyCriticRelationName(String replyCriticRelationName) {
        this.replyCriticRelationName = replyCriticRelationName;
    }

    /**
     * Gets reply critic user id.
     *
     * @return the reply critic user id
     */
    public String getReplyCriticUserId() {
        return replyCriticUserId;
    }

    /**
     * Sets reply critic user id.
     *
     * @param replyCriticUserId the reply critic user id
     */
    public void setReplyCriticUserId(String replyCriticUserId) {
        this.replyCriticUserId = replyCriticUserId;
    }

    /**
     * Gets blog id.
     *
     * @return the blog id
     */
    public String getBlogId() {
        // May be null on an object made by the no-arg or commentId-only constructor.
        return blogId;
    }

    /**
     * Sets blog id.
     *
     * @param blogId the blog id
     */
    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

}
