package com.talvatia.wjyb.presenter.social;

import android.content.Context;

/**
 * Reads a Weibo user's public record (id, screen name, avatar) with the signed-in token.
 */
public class WeiboUsersApi extends WeiboApiBase {
    public WeiboUsersApi(Context context, String token, com.sina.weibo.sdk.auth.Oauth2AccessToken authInfo) {
        super(context, token, authInfo);
    }

    public void requestUserInfo(long uid, com.sina.weibo.sdk.net.RequestListener listener) {
        com.sina.weibo.sdk.net.WeiboParameters params = new com.sina.weibo.sdk.net.WeiboParameters(this.token);
        params.put("uid", String.valueOf(uid));
        request("https://api.weibo.com/2/users/show.json", params, "GET", listener);
    }
}
