/*
 * Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk, weiboSDKCore jar, not served here); the
 * Weibo sign-in, API and share service is not rebuilt. See auth/sso/SsoHandler (sign-in),
 * net/AsyncWeiboRunner (API) and api/share/WeiboShareSDK (share) for what the stand-in does.
 */
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONObject;

/**
 * The Weibo API as far as the app uses it, answered on the main thread from the stand-in's
 * sign-in state (SsoHandler): .../users/show.json gives the signed-in user's record and
 * .../oauth2/revokeoauth2 ends the grant ({"result":"true"}), both only for the signed-in
 * account's access_token; anything else fails with a WeiboException.
 */
public class AsyncWeiboRunner {
    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(final String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        String path = Uri.parse(url).getPath();
        String token = params.get("access_token");
        String response = null;
        if (path != null && path.endsWith("/users/show.json")) {
            JSONObject user = SsoHandler.signedInUser(token);
            response = user == null ? null : user.toString();
        } else if (path != null && path.endsWith("/oauth2/revokeoauth2")) {
            response = SsoHandler.revoke(token) ? "{\"result\":\"true\"}" : null;
        }
        final String answer = response;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) {
                    listener.onComplete(answer);
                } else {
                    listener.onWeiboException(new WeiboException("invalid access token or unknown API: " + url));
                }
            }
        });
    }
}
