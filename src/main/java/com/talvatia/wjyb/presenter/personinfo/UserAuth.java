/*
 * Holds the token and user id sent with profile and appraisal requests, taken either from stored
 * AppSettings or from explicit values.
 */
package com.talvatia.wjyb.presenter.personinfo;

import android.content.Context;

import com.talvatia.wjyb.app.AppSettings;

public class UserAuth {
    private String token;
    private String userId;

    /**
     * Reads both values from stored settings at construction time.
     */
    public UserAuth(Context context) {
        this.token = AppSettings.getToken(context);
        this.userId = AppSettings.getUserId(context);
    }

    public UserAuth(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
