/*
 * Defines the callbacks a member-settings screen receives: the loaded permission dictionary,
 * errors, and save or delete outcomes.
 */
package com.talvatia.wjyb.presenter.folk;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.response.FolkSettingResponce;

public interface FolkSettingContract {
    interface FolkSettingView extends LoadingView {
        void showSettings(FolkSettingResponce.DataBean.DataDictBean dataDictBean);

        void showError(String msg);

        void onLimitsSaved();

        void onLimitsFailed();

        void onDeleted();

        void onDeleteFailed();
    }
}
