/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect, open_sdk jar, not
 * served here); the QQ sign-in and share service is not rebuilt. login answers, on the main
 * thread, with the open id and token of the account a test set with testSignIn, and is cancelled
 * when none is set. shareToQQ records its parameters for testLastShare and reports success only
 * after testShareResult(true), else cancel. Answers go straight to the listener, so
 * onActivityResultData and handleResultData find nothing to deliver.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static String accountOpenId;
    private static String accountToken;
    private static String accountExpiresIn;
    private static String accountNickname;
    private static String accountFigureUrl;
    private static boolean shareSucceeds;
    private static Bundle lastShare;

    private final QQToken token = new QQToken();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject response = new JSONObject();
        if (accountOpenId != null) {
            try {
                response.put("ret", 0).put("openid", accountOpenId).put("access_token", accountToken)
                        .put("expires_in", accountExpiresIn);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (response.length() > 0) {
                    listener.onComplete(response);
                } else {
                    listener.onCancel();
                }
            }
        });
        return 0;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        lastShare = new Bundle(params);
        final boolean success = shareSucceeds;
        post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onComplete(new JSONObject());
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    /** The profile (nickname, figureurl_qq_1) of the signed-in account when openId and accessToken are its, else null. */
    public static JSONObject signedInProfile(String openId, String accessToken) {
        if (accountOpenId == null || !accountOpenId.equals(openId) || !accountToken.equals(accessToken)) {
            return null;
        }
        try {
            return new JSONObject().put("ret", 0).put("nickname", accountNickname)
                    .put("figureurl_qq_1", accountFigureUrl).put("figureurl_qq_2", accountFigureUrl);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test hook: QQ is signed in to this account; login answers with it. */
    public static void testSignIn(String openId, String accessToken, String expiresIn, String nickname, String figureUrl) {
        accountOpenId = openId;
        accountToken = accessToken;
        accountExpiresIn = expiresIn;
        accountNickname = nickname;
        accountFigureUrl = figureUrl;
    }

    /** Test hook: whether a share reports success (true) or cancel (false, the default). */
    public static void testShareResult(boolean success) {
        shareSucceeds = success;
    }

    /** Test hook: a copy of the parameters of the last share, or null. */
    public static Bundle testLastShare() {
        return lastShare;
    }

    /** Test hook: no account, shares cancelled, nothing recorded. */
    public static void testReset() {
        testSignIn(null, null, null, null, null);
        shareSucceeds = false;
        lastShare = null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
