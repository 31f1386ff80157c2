package com.talvatia.wjyb.presenter.blogimage;

import com.talvatia.basic.base.LoadingView;

/**
 * Callbacks of BlogImagePresenter: the blog was deleted, the load progress text with its
 * visibility, and the visibility of the edit controls for the user's auth type.
 */
public interface CommentContract {
    interface CommentView extends LoadingView {
        void clearCommentInput();
        void setCommentText(int visibility, String text);
        void scrollToComment(int visibility);
        void removeCommentAt(int visibility);
    }
}
