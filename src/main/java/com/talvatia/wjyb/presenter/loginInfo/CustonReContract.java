/*
 * Declares the custom-relationship presenter's actions and the View callbacks for a success or
 * error message.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import com.talvatia.basic.base.BaseView;

public interface CustonReContract {
    void onClick(int id);
    void getInfo(String order,String name);
    void onTest(String name,String state);
    interface View extends BaseView {
        void getSuccess(String message);
        void errorInfo(String message);
    }
}
