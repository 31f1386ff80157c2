/*
 * Declares the sign-in view: a loading view that can also show text messages.
 */
package com.talvatia.wjyb.presenter.login;

import com.talvatia.basic.base.LoadingView;

public interface LoginContract2 {

    interface LoginView extends LoadingView {
        void showMessage(String message);
    }
}
