/*
 * Declares what the password login screen and its presenter exchange: the view shows login success
 * or an error, and the presenter handles clicks, device info, credential checks and the login
 * request.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.response.LoginPwdResponse;

import java.util.Map;

public interface LoginContract {

    interface View extends BaseView {
        /**
         * 登录成功
         */

        void loginSuccess(LoginPwdResponse result);

        /**
         * 显示错误消息
         */

        void showErrorMessage(String errorMessage);

    }

    /**
     * 点击事件
     *
     * @param v
     */
    void onClick(int v);

    //获取手机基本信息
    void getUserMobileInfo();


    //获取用户的手机号和密码
    void getPhoneOrPWD(String phonenum, String info);

    //登录
    void userLogin(Map<String, String> maps);
}
