package com.talvatia.wjyb.presenter.social;

import android.content.Context;

public class WeiboRevokeApi extends WeiboApiBase {
    public WeiboRevokeApi(Context context, String token, com.sina.weibo.sdk.a.b_2 authInfo) {
        super(context, token, authInfo);
    }

    public void revokeAuth(com.sina.weibo.sdk.net.d mListener) {
        request("https://api.weibo.com/oauth2/revokeoauth2", new com.sina.weibo.sdk.net.f(this.token), "POST", mListener);
    }
}
