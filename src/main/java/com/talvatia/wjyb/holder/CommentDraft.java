/*
 * Mutable pair of a comment's text and the CommentConfig stored with it; both start null and
 * change only through their plain setters.
 */
package com.talvatia.wjyb.holder;

import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;

public class CommentDraft {

    private String text;
    private CommentConfig commentConfig;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public CommentConfig getCommentConfig() {
        return commentConfig;
    }

    public void setCommentConfig(CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
    }
}
