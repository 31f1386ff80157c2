/*
 * Contract for the change-password screen: click routing, the password change, an input check, and
 * oldPwdSee/newPwdSee callbacks that each take a boolean.
 */
package com.talvatia.wjyb.presenter.myinfo;

import com.talvatia.basic.base.BaseView;

public interface ChangePWDConstract {
    interface View extends BaseView{
        void errorInfo(String errorMessage);

        void oldPwdSee(boolean change);

        void newPwdSee(boolean change);
    }

    void onClick(int id);

    void changePwd(String oldPwd, String newPwd);

    void changeTest(String oldPwd, String newPwd);
}
