/*
 * Declares the forgotten-password presenter actions and the view's submit callback.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import com.talvatia.basic.base.BaseView;

public interface ForgetpwdContract {
    void onClick(int id);
    void testInfo(String phoneNum);
    interface View extends BaseView {
        void setOnclick();
    }
}
