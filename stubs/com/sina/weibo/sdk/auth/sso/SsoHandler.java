/*
 * Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk, weiboSDKCore jar, not served here); the
 * Weibo sign-in, API and share service is not rebuilt. See auth/sso/SsoHandler (sign-in),
 * net/AsyncWeiboRunner (API) and api/share/WeiboShareSDK (share) for what the stand-in does.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in: every authorize call answers the listener on the main thread, with the account a test
 * set through testSignIn (uid, access_token, expires_in and the nick name and icon extras), or with
 * onCancel when none is set. Answers go straight to the listener, so authorizeCallBack finds
 * nothing to deliver.
 */
public class SsoHandler {
    private static final String EXPIRES_IN = "86400";
    private static String accountUid;
    private static String accountToken;
    private static String accountName;
    private static String accountIconUrl;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        answer(listener);
    }

    public void authorizeClientSso(WeiboAuthListener listener) {
        answer(listener);
    }

    public void authorizeWeb(WeiboAuthListener listener) {
        answer(listener);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        if (accountUid != null) {
            values.putString("uid", accountUid);
            values.putString("access_token", accountToken);
            values.putString("expires_in", EXPIRES_IN);
            values.putString("com.sina.weibo.intent.extra.NICK_NAME", accountName);
            values.putString("com.sina.weibo.intent.extra.USER_ICON", accountIconUrl);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (values.isEmpty()) {
                    listener.onCancel();
                } else {
                    listener.onComplete(values);
                }
            }
        });
    }

    /** The Weibo API's user record of the signed-in account when accessToken is its, else null. */
    public static synchronized JSONObject signedInUser(String accessToken) {
        if (accountToken == null || !accountToken.equals(accessToken)) {
            return null;
        }
        try {
            return new JSONObject().put("id", Long.parseLong(accountUid)).put("idstr", accountUid)
                    .put("screen_name", accountName).put("name", accountName)
                    .put("profile_image_url", accountIconUrl).put("avatar_hd", accountIconUrl);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the grant of accessToken; false when it is not the signed-in account's. */
    public static synchronized boolean revoke(String accessToken) {
        if (accountToken == null || !accountToken.equals(accessToken)) {
            return false;
        }
        accountToken = null;
        return true;
    }

    /** Test hook: Weibo is signed in to this account (uid is a number); sign-ins answer with it. */
    public static synchronized void testSignIn(String uid, String accessToken, String screenName, String iconUrl) {
        accountUid = uid;
        accountToken = accessToken;
        accountName = screenName;
        accountIconUrl = iconUrl;
    }

    /** Test hook: no account; sign-ins are cancelled. */
    public static void testReset() {
        testSignIn(null, null, null, null);
    }
}
