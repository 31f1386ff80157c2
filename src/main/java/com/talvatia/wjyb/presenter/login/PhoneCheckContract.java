/*
 * Declares the phone-check screen's view: an alert dialog built from an icon, a message resource,
 * a positive label and an action, plus forgot-password navigation.
 */
package com.talvatia.wjyb.presenter.login;

import android.content.DialogInterface;

import com.talvatia.basic.base.LoadingView;

public interface PhoneCheckContract {

    interface PhoneCheckView extends LoadingView {
        void showAlertDialog(int icon, int message, DialogInterface.OnClickListener listener, String positive);
        void navigateToForgetPwd();
    }
}
