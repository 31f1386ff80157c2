/*
 * Contract between the upload-list screen and its presenter: lifecycle hooks, click and item
 * events, deletion, and initData, which builds and returns the list adapter.
 */
package com.talvatia.wjyb.presenter.upload;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.adapter.UpLoadListAdapter;

public interface UploadPhotoListContract {
    interface View extends BaseView {

        void showSuccessMessage(String message);

        void showErrorMessage(String message);

    }

    void upLoadPhoto();

    void onClick(int viewId);

    void onResume();

    void onDestroy();

    void onItemClick(int position);

    UpLoadListAdapter initData();

    void deleteItem(int position);

    void onItemLongClick(int position);
}
