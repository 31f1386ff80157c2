/*
 * Declares the upload screen's view: loading states plus an error-message callback.
 */
package com.talvatia.wjyb.presenter.s;

import com.talvatia.basic.base.LoadingView;

public interface UploadContract {
    interface View2 extends LoadingView {
        void showError(String errorMsg);
    }


}
