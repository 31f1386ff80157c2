/*
 * Declares the view side of invite-code entry: showing the server's InputCodeResponse or an error
 * message.
 */
package com.talvatia.wjyb.presenter.login;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.response.InputCodeResponse;

public interface InputCodeContract {

    interface InputCodeView extends LoadingView {
        void showInputCodeResult(InputCodeResponse response);
        void showError(String message);
    }
}
