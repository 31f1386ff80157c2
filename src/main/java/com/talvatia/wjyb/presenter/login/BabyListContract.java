/*
 * Declares what the baby-list screen shows: a page of babies from BabyListResponse, whether adding
 * another baby is allowed, and error messages.
 */
package com.talvatia.wjyb.presenter.login;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.response.BabyListResponse;

import java.util.List;

public interface BabyListContract {

    interface BabyListView extends LoadingView {
        void showBabyList(List<BabyListResponse.DataBean.ListBean> results);
        void setCanAddBaby(boolean isCanAdd);
        void showError(String message);
    }
}
