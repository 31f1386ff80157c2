package com.talvatia.wjyb.presenter.social;

import android.content.Context;
import android.text.TextUtils;

public abstract class WeiboApiBase {
    private static final String TAG = WeiboApiBase.class.getName();
    protected com.sina.weibo.sdk.a.b_2 authInfo;
    protected Context context;
    protected String token;

    public WeiboApiBase(Context context, String token, com.sina.weibo.sdk.a.b_2 authInfo) {
        this.context = context;
        this.token = token;
        this.authInfo = authInfo;
    }

    protected void request(String url, com.sina.weibo.sdk.net.f params, String httpMethod, com.sina.weibo.sdk.net.d listener) {
        if (this.authInfo == null || TextUtils.isEmpty(url) || params == null || TextUtils.isEmpty(httpMethod) || listener == null) {
            com.sina.weibo.sdk.e.d.c(TAG, "Argument error!");
            return;
        }
        params.a("access_token", this.authInfo.c());
        new com.sina.weibo.sdk.net.a_2(this.context).a(url, params, httpMethod, listener);
    }
}
