/*
 * Declares what the password reset screen's view must offer the presenter beyond LoadingView.
 */
package com.talvatia.wjyb.presenter.login;

import com.talvatia.basic.base.LoadingView;

public interface SetPasswordContract {

    interface SetPasswordView extends LoadingView {
        void showMessage(String toastMessage);

        void startCountdown();

        void showPasswordVisible(boolean isPasswordVisible);

        void onCommit();
    }
}
