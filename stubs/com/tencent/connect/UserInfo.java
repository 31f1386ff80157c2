/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect, open_sdk jar, not
 * served here); the QQ sign-in and share service is not rebuilt. getUserInfo answers with the
 * profile of the account a test signed in (Tencent.testSignIn) when the token is that account's,
 * else with an error, on the main thread.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final JSONObject profile = token == null ? null : Tencent.signedInProfile(token.getOpenId(), token.getAccessToken());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (profile != null) {
                    listener.onComplete(profile);
                } else {
                    listener.onError(new UiError(100030, "not signed in", null));
                }
            }
        });
    }
}
