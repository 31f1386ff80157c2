/*
 * Base for the Weibo REST calls: subclasses pass an endpoint, parameters and an HTTP method to
 * request, which adds the stored token's access_token and runs the call asynchronously through the
 * SDK.
 */
package com.talvatia.wjyb.presenter.social;

import android.content.Context;
import android.text.TextUtils;

public abstract class WeiboApiBase {
    private static final String TAG = WeiboApiBase.class.getName();
    protected com.sina.weibo.sdk.auth.Oauth2AccessToken authInfo;
    protected Context context;
    protected String token;

    public WeiboApiBase(Context context, String token, com.sina.weibo.sdk.auth.Oauth2AccessToken authInfo) {
        this.context = context;
        this.token = token;
        this.authInfo = authInfo;
    }

    protected void request(String url, com.sina.weibo.sdk.net.WeiboParameters params, String httpMethod, com.sina.weibo.sdk.net.RequestListener listener) {
        // Any missing argument, including a null authInfo, is only logged; the listener is never
        // called, so the caller gets no completion in that case.
        if (this.authInfo == null || TextUtils.isEmpty(url) || params == null || TextUtils.isEmpty(httpMethod) || listener == null) {
            com.sina.weibo.sdk.utils.LogUtil.e(TAG, "Argument error!");
            return;
        }
        params.put("access_token", this.authInfo.getToken());
        new com.sina.weibo.sdk.net.AsyncWeiboRunner(this.context).requestAsync(url, params, httpMethod, listener);
    }
}
