/*
 * Declares the login contract: a view that only receives error messages, and presenter entry
 * points covering several login routes, some taking parameter maps, plus click handling.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import com.talvatia.basic.base.BaseView;

import java.util.Map;

public interface LoginCodeContract {

    interface View extends BaseView {

        void errorInfo(String errMsg);
    }

    void getLoginInfo(String key, String secret, String imei);

    void saveCode(String key);

    void onClick(int id);

    //微信登录
    void loginWX(String openId, String nickName, String headImg);

    void loginElse(Map<String, String> mapb);

    void bingCanle(String userID);

    //网络接口登录
    void userLoginCode(Map<String, String> param);

    void getUserMobileInfo();

}
