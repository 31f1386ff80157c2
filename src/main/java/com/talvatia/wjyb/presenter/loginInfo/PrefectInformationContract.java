/*
 * Contract between the registration screen and its presenter: the presenter takes form input and
 * clicks and drives the network requests, while the view only receives error text.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import com.talvatia.basic.base.BaseView;

import java.util.Map;

public interface PrefectInformationContract {

    void getPassword(String pwd, String code, String phonenum);

    void onClick(int id);

    void setPassword(Map<String, String> maps);

    void getUserMobileInfo();

    void getRelationInfo(String token, String userId);

    void addBabyCode(String toekn, String userId, String relationId);

    interface View extends BaseView {
        void errorInfo(String error);
    }
}
