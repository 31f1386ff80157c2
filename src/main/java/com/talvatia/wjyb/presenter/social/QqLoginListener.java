/*
 * Drives QQ login or account binding after the Tencent SDK reports authorization. onComplete
 * stores the openid and token on the shared Tencent instance, fetchUnionId asks the QQ graph host
 * for the union id over Retrofit, and fetchUserInfo then loads the nickname and avatar through the
 * SDK. The steps run strictly in that order because each one is started from the previous one's
 * callback, and fetchUserInfo needs the token set in onComplete. The constructor used decides
 * where results go: a LoginPresenter receives a third-party login map, a SettingsPresenter
 * receives a bind call, and failures and cancels go to whichever of the two is non-null.
 */
package com.talvatia.wjyb.presenter.social;

import android.content.Context;
import android.util.Log;

import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.app.AppConfig;
import com.talvatia.wjyb.app.interfaceService.LoginQQService;
import com.talvatia.wjyb.presenter.account.SettingsPresenter;
import com.talvatia.wjyb.presenter.login.LoginPresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class QqLoginListener implements com.tencent.tauth.IUiListener {
    private Context context;
    private com.tencent.tauth.Tencent tencent;
    /**
     * Exactly one of loginView and callback is set, by the constructor chosen; the other stays
     * null, which is why every callback checks both.
     */
    private LoginPresenter loginView;
    private SettingsPresenter callback;

    public QqLoginListener(com.tencent.tauth.Tencent t, Context ct, LoginPresenter pt){
        this.tencent = t;
        this.context = ct;
        this.loginView = pt;
    }

    public QqLoginListener(com.tencent.tauth.Tencent t, Context ct, SettingsPresenter pt){
        this.tencent = t;
        this.context = ct;
        this.callback = pt;
    }

    @Override
    public void onComplete(Object o) {
        Log.w("QqLogin","qqData");
        try {
            // A missing key throws JSONException and a non-JSONObject argument throws
            // ClassCastException; both land in the catch below, which reports through
            // onError(null), so presenters see the same failure text as for an SDK error.
            String  openId  =   ((JSONObject) o).getString("openid");
            String  accessToken =   ((JSONObject) o).getString("access_token");
            String  expires =   ((JSONObject) o).getString("expires_in");
            // The token has to be stored here before fetchUserInfo runs, since UserInfo is built
            // from tencent.getQQToken().
            tencent.setOpenId(openId);
            tencent.setAccessToken(accessToken,expires);

            fetchUnionId(accessToken,openId);

        }catch(Exception e){
            e.printStackTrace();
            onError(null);
        }
    }

    private void fetchUnionId(String access_token,String openId) {
        // A new Retrofit client is built per call; the scalars converter is registered ahead of
        // Gson so the String body reaches onResponse as raw text instead of being parsed as JSON.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.qqGraphHost)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LoginQQService loginQQService = retrofit.create(LoginQQService.class);
        loginQQService.getUnionId(access_token,1).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body, such as from an unsuccessful HTTP status, is reported as an
                // authorization failure.
                String result = response.body();
                if (result == null) {
                    QqLoginListener.this.onError(null);
                    return;
                }
                // The reply wraps its JSON in a function call, so only the text between the first
                // '(' and the last ')' is parsed: for cb( {"unionid":"U1"} ); the parsed text is
                // {"unionid":"U1"} with its surrounding spaces.
                String  data = result.substring(result.indexOf("(")+1,result.lastIndexOf(")"));
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String  unionId  =   jsonObject.getString("unionid");
                    fetchUserInfo(openId,unionId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    QqLoginListener.this.onError(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only shows the throwable's message as a toast; neither
                // presenter is told.
                ToastUtils.showToast(t.getMessage());
            }
        });
    }

    @Override
    public void onError(com.tencent.tauth.UiError dd) {
        // The UiError is ignored and one fixed failure text is shown; this is also reached with
        // null from the JSON and unionid failures above.
        if (loginView != null) {
            loginView.showError("授权失败!");
        }
        if (callback != null) {
            callback.showMessage("授权失败!");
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

    private void fetchUserInfo(String openId,String unionId){
        // UserInfo reuses the openid and access token stored on tencent in onComplete.
        com.tencent.connect.UserInfo qqUserInfo = new com.tencent.connect.UserInfo(context, tencent.getQQToken());
        qqUserInfo.getUserInfo(new com.tencent.tauth.IUiListener() {

            @Override
            public void onComplete(Object o) {
                String  figureurl_qq_2 =   null;
                try {
                    // The avatar URL is read from the figureurl_qq_1 field; it and the nickname
                    // feed both the login map and the bind call.
                    figureurl_qq_2 = ((JSONObject) o).getString("figureurl_qq_1");
                    String nickName = ((JSONObject) o).getString("nickname");
                    if (loginView != null) {
                        // The map carries the QQ ids plus the device fields held statically on
                        // LoginPresenter, with loginMode qq and loginSource 5 fixed here.
                        Map<String, String> thirdLoginMsg = new HashMap<>();
                        thirdLoginMsg.put("openId", openId);
                        thirdLoginMsg.put("unionId", unionId);
                        thirdLoginMsg.put("loginImei", LoginPresenter.imei);
                        thirdLoginMsg.put("loginMac", LoginPresenter.deviceMac);
                        thirdLoginMsg.put("loginIp", LoginPresenter.deviceIp);
                        thirdLoginMsg.put("loginDevName", LoginPresenter.deviceName);
                        thirdLoginMsg.put("softVersion", LoginPresenter.softVersion);
                        thirdLoginMsg.put("loginMode", "qq");
                        thirdLoginMsg.put("loginSource", "5");
                        thirdLoginMsg.put("name", nickName);
                        thirdLoginMsg.put("imageName", figureurl_qq_2);
                        loginView.loginThird(thirdLoginMsg);
                    }
                    if (callback != null) {
                        callback.bindThirdParty(openId, "qq", nickName,figureurl_qq_2, unionId);
                    }

                    Log.w("QqLogin","qqinfo"+o.toString());
                }catch (JSONException e) {
                    e.printStackTrace();
                    // This is the anonymous listener's own onError, which shows the same failure
                    // text as the outer one.
                    onError(null);
                }
            }

            @Override
            public void onError(com.tencent.tauth.UiError dd) {
                if (loginView != null) {
                    loginView.showError("授权失败!");
                }
                if (callback != null) {
                    callback.showMessage("授权失败!");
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
        });
    }
}
