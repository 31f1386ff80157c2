/*
 * Declares the relationship screen's view, which shows a success message and an error message.
 */
package com.talvatia.wjyb.presenter.login;

import com.talvatia.basic.base.LoadingView;

public interface RelationshipContract {

    interface RelationshipView extends LoadingView {
        void showMessage(String message);
        void showError(String message);
    }
}
