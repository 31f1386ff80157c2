/*
 * Declares what a login screen must offer its presenter: loading state, messages,
 * verification-code button control, phone-field filling and password-visibility switching.
 */
package com.talvatia.wjyb.presenter.login.account;

import android.text.method.TransformationMethod;

import com.talvatia.basic.base.LoadingView;

public interface LoginContract {

    interface LoginView extends LoadingView {
        void onLoginSuccess();
        void showMessage(String message);
        void setCodeButtonText(String text);
        void resetCodeButton();
        void setPhoneNumber(String phoneNumber);
        void setPasswordToggle(int iconResId, TransformationMethod transformationMethod);
    }
}
