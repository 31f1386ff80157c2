/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect, open_sdk jar, not
 * served here); the QQ sign-in and share service is not rebuilt. See com.tencent.tauth.Tencent.
 * The open id and access token of a signed-in QQ user.
 */
package com.tencent.connect.auth;

public class QQToken {
    private String openId;
    private String accessToken;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
