/*
 * Pairs the upload view's callbacks with one presenter call that sends a description and file
 * paths.
 */
package com.talvatia.wjyb.presenter.upload;

import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface UploadContract {
    interface View extends BaseView {

        void loginSuccess(String token);

        void showErrorMessage(String message);

    }

    void upLoadFile(String description, List<String> paths);
}
