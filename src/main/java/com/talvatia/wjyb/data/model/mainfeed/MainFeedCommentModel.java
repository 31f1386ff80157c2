package com.talvatia.wjyb.data.model.mainfeed;

/**
 * Reply of the like/comment/reply/delete-comment calls: the id of the comment concerned.
 */
public class MainFeedCommentModel {

    private String commentId;

    public String getCommentId() {
        return commentId;
    }
}
