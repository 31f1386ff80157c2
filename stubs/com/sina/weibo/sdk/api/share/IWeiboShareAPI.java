/*
 * Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk, weiboSDKCore jar, not served here); the
 * Weibo sign-in, API and share service is not rebuilt. See auth/sso/SsoHandler (sign-in),
 * net/AsyncWeiboRunner (API) and api/share/WeiboShareSDK (share) for what the stand-in does.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean sendRequest(Activity activity, BaseRequest request);

    /** Reads Weibo's answer from intent and gives it to handler; false when intent holds none. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
