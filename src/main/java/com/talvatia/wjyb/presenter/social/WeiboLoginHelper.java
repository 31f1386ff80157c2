/*
 * Runs Weibo login or account binding through one shared instance. init stores the activity and
 * the two presenters, builds the SSO handler and starts authorization at once. WeiboAuthListener
 * turns the result into an Oauth2AccessToken kept in a field, fetchUserInfo uses its uid to
 * request the profile, and userInfoListener hands the id, screen name and avatar to whichever
 * presenter is non-null, as a login map or as a bind call. revokeAuth later uses the same stored
 * token and clears it when the server confirms.
 */
package com.talvatia.wjyb.presenter.social;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.presenter.account.SettingsPresenter;
import com.talvatia.wjyb.presenter.login.LoginPresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboLoginHelper {

    private static WeiboLoginHelper instance = new WeiboLoginHelper();
    private Activity activity;
    /**
     * Set on each authorization result and cleared by revokeAuth; fetchUserInfo and revokeAuth
     * both read it.
     */
    private com.sina.weibo.sdk.auth.Oauth2AccessToken accessToken;
    public com.sina.weibo.sdk.auth.sso.SsoHandler ssoHandler;
    private com.sina.weibo.sdk.auth.AuthInfo authInfo;
    private WeiboLoginHelper.WeiboAuthListener authListener;
    private static String TAG = "weibo";
    private LoginPresenter loginView;

    private SettingsPresenter callback;
    private WeiboLoginHelper(){
    };

    public com.sina.weibo.sdk.auth.sso.SsoHandler getSsoHandler(){
        return ssoHandler;
    }

    public static WeiboLoginHelper getInstance(){
        return instance;
    }

    /**
     * Each call replaces the presenters, AuthInfo, handler and listener and starts a new
     * authorization, so presenters from an earlier init no longer receive results.
     */
    public void init(Activity activity, LoginPresenter loginView, SettingsPresenter callback){
        this.activity = activity;
        this.loginView = loginView;
        this.callback = callback;
        // The AuthInfo carries the app key, the redirect URL for the app and the comma-separated
        // permission scopes requested.
        authInfo = new com.sina.weibo.sdk.auth.AuthInfo(this.activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");


        ssoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(this.activity, authInfo);
        authListener = new WeiboLoginHelper.WeiboAuthListener(this.activity);
        ssoHandler.authorize(authListener);
    }

    class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
        private Activity activity;


        public WeiboAuthListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete(Bundle values) {
            accessToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(values);
            // An invalid session only shows a toast; neither presenter is told.
            if (accessToken.isSessionValid()) {
                fetchUserInfo();
            }else{
                ToastUtils.showToast("授权失败");
            }
        }

        @Override
        public void onCancel() {

            if (loginView != null) {
                loginView.showError("取消授权!");
            }

            if (callback != null) {
                callback.showMessage("取消授权!");
            }
        }

        @Override
        public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {

            if (loginView != null) {
                // The login screen gets the exception's own message, while the settings presenter
                // gets a fixed failure text.
                loginView.showError(e.getMessage());
            }

            if (callback != null) {
                callback.showMessage("授权失败!");
            }
        }
    }

    public void revokeAuth(Activity activity) {
        this.activity = activity;
        // The empty string becomes WeiboRevokeApi's token argument, while the access token itself
        // comes from accessToken; if that is null, the base request logs an argument error and
        // this listener never runs.
        WeiboRevokeApi mRevokeOAuth2API = new WeiboRevokeApi(this.activity, "", accessToken);

        mRevokeOAuth2API.revokeAuth(new com.sina.weibo.sdk.net.RequestListener() {
            @Override
            public void onComplete(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply without an error field counts as success only when result is the
                        // text true, compared ignoring case, and then the stored token is dropped.
                        if (jsonObject.isNull("error")) {
                            String value = jsonObject.getString("result");
                            if ("true".equalsIgnoreCase(value)) {
                                Log.e("xxxx", "注销成功");
                                accessToken = null;
                            }
                        } else {
                            String errorCode = jsonObject.getString("error_code");
                            // On an error reply, only this one error code also drops the token;
                            // any other code keeps it.
                            if (errorCode.equals("21317")) {
                                accessToken = null;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {
                Log.e(TAG, "WeiboException： " + e.getMessage());
            }
        });
    }
    private void fetchUserInfo() {
        WeiboUsersApi mUsersAPI = new WeiboUsersApi(activity, "YOUR_WEIBO_APP_KEY", accessToken);
        System.out.println("mUsersAPI  ----->   " + mUsersAPI.toString());
        // The uid carried by the token is parsed as a long for the user info request.
        long uid = Long.parseLong(accessToken.getUid()); //获取用户id
        System.out.println("--------------uid-------------->    " + uid);
        mUsersAPI.requestUserInfo(uid, userInfoListener);
    }

    /**
     * Created along with the helper, so it reads loginView, callback and activity as they are when
     * the response arrives, not as they were when the request was sent.
     */
    private com.sina.weibo.sdk.net.RequestListener userInfoListener = new com.sina.weibo.sdk.net.RequestListener() {
        @Override
        public void onComplete(String response) {
            try {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    // idstr serves as the openId for both login and binding.
                    String uid = jsonObject.getString("idstr");       //获取用户唯一id
                    String nike = jsonObject.getString("screen_name");     //获取用户昵称
                    String portraitUrl = jsonObject.getString("profile_image_url");
                    if (loginView != null) {
                        Map<String, String> thirdLoginMsg = new HashMap<>();
                        thirdLoginMsg.put("openId", uid);
                        // No union id is supplied here, so the login map gets a single space and
                        // the bind call an empty string.
                        thirdLoginMsg.put("unionId", " ");
                        thirdLoginMsg.put("loginImei", LoginPresenter.imei);
                        thirdLoginMsg.put("loginMac", LoginPresenter.deviceMac);
                        thirdLoginMsg.put("loginIp", LoginPresenter.deviceIp);
                        thirdLoginMsg.put("loginDevName", LoginPresenter.deviceName);
                        thirdLoginMsg.put("softVersion", LoginPresenter.softVersion);
                        thirdLoginMsg.put("loginMode", "wb");
                        thirdLoginMsg.put("loginSource", "5");
                        thirdLoginMsg.put("name", nike);
                        thirdLoginMsg.put("imageName", portraitUrl);
                        loginView.loginThird(thirdLoginMsg);
                    }
                    if (callback != null) {
                        callback.bindThirdParty(uid, "wb", nike,portraitUrl, "");
                    }
                }
            } catch (JSONException e) {
                // A malformed reply is only printed; neither presenter hears of it.
                e.printStackTrace();
            }
        }

        @Override
        public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException error) {
            error.printStackTrace();
            Toast.makeText(activity, "获取用户个人信息 出现异常", Toast.LENGTH_SHORT).show();
        }
    };

}
