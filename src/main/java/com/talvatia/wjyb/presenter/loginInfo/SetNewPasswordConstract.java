/*
 * Contract for the password reset screen: the presenter requests codes, checks input, sends the
 * update and runs a countdown, while the view shows messages, swaps the visibility image and
 * starts the code fetch and validation.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import com.talvatia.basic.base.BaseView;

public interface SetNewPasswordConstract {

    void getCode(String phone);

    void onClick(int id);

    void testingInfo(String phonenum, String pwd, String code);

    void updatePassword(String phonenum, String pwd, String code);

    void setSomeThing();

    interface View extends BaseView {
        //提示信息
        void errorInfo(String error);

        //获取验证码
        void getCodeInfo();

        // 密码可见/不可见
        void changeImg(boolean ishow);

        //验证码验证
        void testInfo();
    }
}
