/*
 * Defines the view callbacks for the my-info screen: loading state, showing the fetched profile,
 * showing an error, and opening the birthday picker.
 */
package com.talvatia.wjyb.presenter.myinfo;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.MyInfoAppraiseBean;

public interface MyInfoContract {

    interface MyInfoView extends LoadingView {
        void showMyInfo(MyInfoAppraiseBean.DataBean.DataDict myInfo);

        void showError(String errMsg);

        void showBirthDayPicker();
    }
}
