/*
 * Names the upload-list view type, adding nothing to LoadingView.
 */
package com.talvatia.wjyb.presenter.s;

import com.talvatia.basic.base.LoadingView;

public interface UploadListContract {

    interface View2 extends LoadingView {

    }


}
