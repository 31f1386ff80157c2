/*
 * Mutable pair of a title string and a Comments bean, both null until their setters are called.
 */
package com.talvatia.wjyb.holder;

import com.talvatia.wjyb.greendao.bean.Comments;

public class CommentsHolder {

    private String title;
    private Comments comments;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Comments getComments() {
        return comments;
    }

    public void setComments(Comments comments) {
        this.comments = comments;
    }
}
