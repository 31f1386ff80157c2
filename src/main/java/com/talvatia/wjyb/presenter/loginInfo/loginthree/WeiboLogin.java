/*
 * Runs Weibo authorization for either login or account binding through one shared instance, and
 * revokes the token on logout. Weibologin stores the activity and both presenters and creates the
 * AuthInfo and SsoHandler once. It then authorizes through the Weibo client when that is
 * installed, or through the web page otherwise. AuthListener receives the result: a valid token
 * leads to loginElse with a map of the uid, nickname, avatar and device details, or to bindThree,
 * depending on which presenter is non-null. Cancel and error go to bingCanle. logout revokes the
 * token kept from the last successful authorization and clears it when the response allows.
 */
package com.talvatia.wjyb.presenter.loginInfo.loginthree;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.presenter.loginInfo.LoginCodePresenter;
import com.talvatia.wjyb.presenter.myinfo.PresonSetPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博登录
 */

public class WeiboLogin {
    private static String TAG = "weibo";

    /**
     * Eager instance whose fields persist across calls, so a later Weibologin overwrites the
     * activity and presenters from an earlier one.
     */
    private static WeiboLogin instance = new WeiboLogin();


    /**
     * Returns the handler created in Weibologin; it is null before the first Weibologin call.
     */
    public SsoHandler getSsoHandler() {
        return mSsoHandler;
    }

    /**
     * 微博认证授权回调类。
     */
    private AuthListener mAuthListener;

    /**
     * Created once from the first activity passed to Weibologin and reused afterwards, even when a
     * later call passes a different activity.
     */
    public SsoHandler mSsoHandler;
    /**
     * 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能
     */
    private Oauth2AccessToken mAccessToken;

    private AuthInfo mAuthInfo;

    private Activity mActivity;

    /**
     * Either presenter may be null, and each callback notifies every non-null one, so passing both
     * triggers both a login and a bind.
     */
    private LoginCodePresenter mPresenter;

    private PresonSetPresenter mPresenters;

    private WeiboLogin() {

    }

    public static WeiboLogin getInstance() {
        return instance;
    }

    public void Weibologin(Activity activity, LoginCodePresenter presenter, PresonSetPresenter mp) {
        mActivity = activity;
        mPresenter = presenter;
        mPresenters = mp;
        // Built once, from the first activity, with the app key, redirect URL and requested
        // scopes.
        if (mAuthInfo == null) {
            mAuthInfo = new AuthInfo(this.mActivity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        }
        if (mSsoHandler == null) {
            mSsoHandler = new SsoHandler(this.mActivity, mAuthInfo);
        }
        // A new AuthListener is created on every call, while the handler is reused.
        mAuthListener = new AuthListener(this.mActivity);
        // 若手机安装微博客户端则使用客户端授权,没有则进行网页授权
        if (isWeiboInstalled(mActivity)) {
            mSsoHandler.authorizeClientSso(mAuthListener);
        } else {
            mSsoHandler.authorizeWeb(mAuthListener);
        }

    }

    //注销,清除token
    public void logout(Activity pass) {
        this.mActivity = pass;
        // The revoke call sends the token saved by the last AuthListener.onComplete; if no
        // authorization has completed, mAccessToken is null here.
        LogoutAPI mLogoutAPI = new LogoutAPI(mActivity, "",
                mAccessToken);
        mLogoutAPI.logout(new RequestListener() {

            @Override
            public void onComplete(String response) {
                // An empty response is ignored and the token is kept.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // A response without an error field counts as success only when result is
                        // "true", and only then is the token dropped.
                        if (obj.isNull("error")) {
                            String value = obj.getString("result");
                            if ("true".equalsIgnoreCase(value)) {
                                Log.e("xxxx", "注销成功");
                                mAccessToken = null;
                            }
                        } else {
                            String error_code = obj.getString("error_code");
                            // Among error responses, only code 21317 also clears the token; any
                            // other code leaves it in place.
                            if (error_code.equals("21317")) {
                                mAccessToken = null;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onWeiboException(WeiboException exception) {
                // Network or SDK failures are only logged, and the token is kept.
                Log.e(TAG, "WeiboException： "
                        + exception.getMessage());
            }

        });
    }


    /**
     * 微博SSO 授权回调类。SSO 授权时请求成功后跳回调用认证的 Activity 的回调方法。
     */
    class AuthListener implements WeiboAuthListener {
        private Activity activity;

        public AuthListener(Activity act) {
            activity = act;
        }

        @Override
        public void onComplete(Bundle values) {

            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // If the parsed session is not valid, the user only sees a toast and neither presenter
            // is told.
            if (mAccessToken.isSessionValid()) {
                String openID = mAccessToken.getUid();
                // String.valueOf turns a missing extra into the text "null" rather than a null
                // value, so the login map or bind receives that string.
                String nickname = String.valueOf(values.get("com.sina.weibo.intent.extra.NICK_NAME"));
                String headimgurl = String.valueOf(values.get("com.sina.weibo.intent.extra.USER_ICON"));
                if (mPresenter != null) {
                    // Same map layout as the QQ flow, with loginMode "wb" and the Weibo uid as
                    // openId; the device fields come from static fields of LoginCodePresenter.
                    Map<String, String> map = new HashMap<>();
                    map.put("openId", openID);
                    map.put("loginImei", LoginCodePresenter.oneOf);
                    map.put("loginMac", LoginCodePresenter.macAddress);
                    map.put("loginIp", LoginCodePresenter.ipAddress);
                    map.put("loginDevName", LoginCodePresenter.phoneName);
                    map.put("softVersion", LoginCodePresenter.appVersion);
                    map.put("loginMode", "wb");
                    map.put("loginSource", "5");
                    map.put("name", nickname);
                    map.put("imageName", headimgurl);
                    mPresenter.loginElse(map);
                }
                if (mPresenters != null) {
                    mPresenters.bindThree(openID, "wb", nickname);
                }
            } else {
                ToastUtils.showToast("授权失败");
            }
        }

        @Override
        public void onCancel() {
            if (mPresenter != null)
                mPresenter.bingCanle("取消授权!");
            if (mPresenters != null) mPresenters.bingCanle("取消授权!");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            if (mPresenter != null)
                mPresenter.bingCanle("授权失败!");
            if (mPresenters != null) mPresenters.bingCanle("授权失败!");
        }
    }

    /**
     * 微博 OpenAPI 回调接口。
     */
    class SinaRequestListener implements
            com.sina.weibo.sdk.net.RequestListener {

        private Activity mActivity;

        public SinaRequestListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onComplete(final String response) {
            Log.e("xxxx", "微博==" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String openid = jsonObject.getString("idstr");
                String nickname = jsonObject.getString("name");
                String headimgurl = jsonObject.getString("avatar_hd");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Log.e("xxxx", e.toString());
        }
    }


    /**
     * 判断手机是否安装微博客户端。
     *
     * @param context 应用程序上下文。
     * @return true：安装; false：未安装。
     */
    public static boolean isWeiboInstalled(@NonNull Context context) {
        boolean b = false;

        // Scans every installed package and compares its name, lowercased with a fixed English
        // locale, to the Weibo client package, stopping at the first match. If getPackageManager
        // returns null, the result stays false.
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (null != pm) {
            List<PackageInfo> infos = pm.getInstalledPackages(0);
            for (PackageInfo info : infos) {
                String name = info.packageName.toLowerCase(Locale.ENGLISH);
                if ("com.sina.weibo".equals(name)) {
                    b = true;
                    break;
                }
            }
        }

        return b;
    }
}
