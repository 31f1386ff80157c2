/*
 * Reads the current user id and token from AppSettings once, at construction, so that
 * PersonInfoPresenter.fetchPersonDetail can send them as request parameters; later settings
 * changes are not reflected.
 */
package com.talvatia.wjyb.presenter.personinfo;

import android.content.Context;

import com.talvatia.wjyb.app.AppSettings;

/**
 * 用户信息获取接口
 */
public class PersonDetailRequest {
    private String userId;
    private String token;

    public PersonDetailRequest(Context context) {
        userId = AppSettings.getUserId(context);
        token = AppSettings.getToken(context);
    }

    @Override
    public String toString() {
        return "PersonDetailRequest{" +
                "token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

}
