/*
 * Declares the loading-capable view that the phone-binding presenter sends its text messages to.
 */
package com.talvatia.wjyb.presenter.account;

import com.talvatia.basic.base.LoadingView;

public interface BindPhoneContract {

    public interface BindPhoneView extends LoadingView {

        void showMessage(String msg);
    }
}
