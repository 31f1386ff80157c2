/*
 * Contract for the bind-phone screen: click routing, requesting a code, binding, and input checks,
 * with problems reported through errorInfo.
 */
package com.talvatia.wjyb.presenter.myinfo;

import com.talvatia.basic.base.BaseView;

public interface BindPhoneConstract {
    interface View extends BaseView {
        void errorInfo(String errorMessage);
    }

    void onClick(int id);

    void getCode(String phonenum);

    void bindPhone(String phonenum, String code);

    void testInfo(String phonenum, String code,boolean codeClick);
}
