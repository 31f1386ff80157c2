package com.talvatia.wjyb.presenter.blogimage;

import com.talvatia.basic.base.LoadingView;

/**
 * Comment input box callbacks: show or hide the box and report its bottom height.
 */
public interface CommentContract {
    interface CommentView extends LoadingView {
        void showInputBox(int y, String hintContent);
        void onInputShown(int bottomHeight);
        void hideInputBox();
        void onInputHidden(int bottomHeight);
    }
}
