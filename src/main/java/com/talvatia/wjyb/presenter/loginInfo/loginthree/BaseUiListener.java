/*
 * Handles the result of a QQ authorization and turns it into either a login or an account binding.
 * The constructor used decides which presenter is set. The login presenter gets a map of QQ
 * identity, profile and device details through loginElse. The personal-settings presenter gets
 * bindThree with the openid, "qq" and the nickname. onComplete stores the openid and token on the
 * shared Tencent instance, then getQQUserInfoIn requests the profile with those credentials.
 * Errors, parse failures and cancels at either stage are reported through bingCanle on whichever
 * presenter is non-null.
 */
package com.talvatia.wjyb.presenter.loginInfo.loginthree;

import android.content.Context;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.talvatia.wjyb.presenter.loginInfo.LoginCodePresenter;
import com.talvatia.wjyb.presenter.myinfo.PresonSetPresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//登录
public class BaseUiListener implements IUiListener {
    /**
     * Shared SDK handle: onComplete writes the openid and token into it, and getQQUserInfoIn reads
     * the token back through getQQToken().
     */
    private Tencent mTencent;
    private Context mContext;
    /**
     * Only one of the two presenters is set, depending on the constructor; the other stays null,
     * which is why every callback null-checks both.
     */
    private LoginCodePresenter mPresenter;
    private PresonSetPresenter mPresenters;

    /**
     * Constructor for the login flow, where results reach the login presenter through loginElse.
     */
    public BaseUiListener(Tencent tencent, Context loginActivity, LoginCodePresenter presenter) {
        this.mTencent = tencent;
        this.mContext = loginActivity;
        this.mPresenter = presenter;
    }

    /**
     * Constructor for binding QQ to an existing account from personal settings, where results
     * reach bindThree.
     */
    public BaseUiListener(Tencent tencents, Context personSetActivity, PresonSetPresenter mpresent) {
        this.mTencent = tencents;
        this.mContext = personSetActivity;
        this.mPresenters = mpresent;
    }

    @Override
    public void onComplete(Object response) {
        // 响应中含有 access_token, 不写入日志
        Log.w("qjq", "qqData");
        String qqOpenid;
        try {
            // The response is cast to JSONObject. A missing openid, access_token or expires_in
            // throws here, and the catch below reports the failure to the presenter.
            qqOpenid = ((JSONObject) response).getString("openid");
            String accesstoken = ((JSONObject) response).getString("access_token");
            String expires_in = ((JSONObject) response).getString("expires_in");
            // The openid and token must be stored before getQQUserInfoIn runs, because the
            // UserInfo request takes its credentials from mTencent.getQQToken().
            mTencent.setOpenId(qqOpenid);
            mTencent.setAccessToken(accesstoken, expires_in);
            getQQUserInfoIn(qqOpenid);
        } catch (Exception e) {
            if (mPresenter != null)
                mPresenter.bingCanle("授权失败!");
            if (mPresenters != null) mPresenters.bingCanle("授权失败!");
        }
    }

    @Override
    public void onError(UiError uiError) {
        // An SDK-reported authorization error gets the same message as a parse failure in
        // onComplete.
        if (mPresenter != null)
            mPresenter.bingCanle("授权失败!");
        if (mPresenters != null) mPresenters.bingCanle("授权失败!");
    }

    @Override
    public void onCancel() {
        // Cancellation sends a different message from the failure paths.
        if (mPresenter != null)
            mPresenter.bingCanle("取消授权!");
        if (mPresenters != null) mPresenters.bingCanle("取消授权!");
    }

    /**
     * 到qq服务器获取用户信息
     */
    private void getQQUserInfoIn(final String qqOpenid) {
        // UserInfo is built from the credentials stored in onComplete; the profile arrives in the
        // anonymous listener below.
        UserInfo info = new UserInfo(mContext, mTencent.getQQToken());
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                try {
                    // Both figureurl_qq_1 and nickname are required; if either is missing, the
                    // JSONException path reports failure and neither presenter gets a login or
                    // bind.
                    String headimgurl = ((JSONObject) response).getString("figureurl_qq_1");
                    String nickname = ((JSONObject) response).getString("nickname");
                    if (mPresenter != null) {
                        // The request joins the QQ openid, nickname and avatar URL with device
                        // details read from static fields of LoginCodePresenter; if those fields
                        // are still null, null values go into the map.
                        Map<String, String> map = new HashMap<>();
                        map.put("openId", qqOpenid);
                        map.put("loginImei", LoginCodePresenter.oneOf);
                        map.put("loginMac", LoginCodePresenter.macAddress);
                        map.put("loginIp", LoginCodePresenter.ipAddress);
                        map.put("loginDevName", LoginCodePresenter.phoneName);
                        map.put("softVersion", LoginCodePresenter.appVersion);
                        map.put("loginMode", "qq");
                        map.put("loginSource", "5");
                        map.put("name", nickname);
                        map.put("imageName", headimgurl);
                        mPresenter.loginElse(map);
                    }
                    if (mPresenters != null) {
                        // Binding passes only the openid, the provider tag and the nickname; the
                        // avatar URL is not used here.
                        mPresenters.bindThree(qqOpenid, "qq", nickname);
                    }
                    Log.w("qjq", "qqinfo" + response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mPresenter != null)
                        mPresenter.bingCanle("授权失败!");
                    if (mPresenters != null) mPresenters.bingCanle("授权失败!");
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (mPresenter != null)
                    mPresenter.bingCanle("授权失败!");
                if (mPresenters != null) mPresenters.bingCanle("授权失败!");
            }

            @Override
            public void onCancel() {
                if (mPresenter != null)
                    mPresenter.bingCanle("取消授权!");
                if (mPresenters != null) mPresenters.bingCanle("取消授权!");
            }
        });
    }

}
