/*
 * Sends the OAuth2 revoke request as a POST through WeiboApiBase.request, which adds the
 * access_token and reports to the given listener.
 */
package com.talvatia.wjyb.presenter.social;

import android.content.Context;

public class WeiboRevokeApi extends WeiboApiBase {
    public WeiboRevokeApi(Context context, String token, com.sina.weibo.sdk.auth.Oauth2AccessToken authInfo) {
        super(context, token, authInfo);
    }

    public void revokeAuth(com.sina.weibo.sdk.net.RequestListener mListener) {
        request("https://api.weibo.com/oauth2/revokeoauth2", new com.sina.weibo.sdk.net.WeiboParameters(this.token), "POST", mListener);
    }
}
