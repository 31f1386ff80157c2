/*
 * Wraps the Weibo OAuth revoke endpoint: logout sends the token held by WeiboApiBase as a POST
 * request, and the response goes to the caller's listener.
 */
package com.talvatia.wjyb.presenter.loginInfo.loginthree;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.talvatia.wjyb.presenter.social.WeiboApiBase;

public class LogoutAPI extends WeiboApiBase {
	/**
	 * 注销API
	 */
	private static final String REVOKE_OAUTH_URL = "https://api.weibo.com/oauth2/revokeoauth2";

	public LogoutAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		super(context, appKey, accessToken);
	}

	/**
	 * 注销当前用户
	 */
	public void logout(RequestListener listener) {
		// The parameters are built from the inherited token, so the token passed to the
		// constructor is the one revoked.
		WeiboParameters params = new WeiboParameters(token);
		request(REVOKE_OAUTH_URL, params, "POST", listener);
	}
}
