/*
 * Receives WeChat SDK callbacks for login and share requests and turns each outcome into an Intent
 * carrying a numeric "state" extra, which it posts on the default EventBus. onCreate and
 * onNewIntent pass the launching intent to the SDK, which calls back onResp. A successful login
 * hands its code to fetchUserInfo, which runs two chained HTTP calls on a worker thread and posts
 * the profile. Every other outcome shows a toast and closes the activity.
 */
package com.talvatia.wjyb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WXEntryActivity extends  Activity implements IWXAPIEventHandler{


    /**
     * SDK handle created in onCreate; onNewIntent relies on it already being set.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(),this);


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing instance is reused, the new intent carries the newest response, so it
        // goes through the same handler.
        api.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq req) {


    }

    @Override
    public void onResp(BaseResp resp) {
        // Fallback text, kept when a cancel is not of type 2.
        int result = R.string.errcode_unknown;

        Intent intent = new Intent();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // type 1: login authorization; otherwise a share result
                if( 1 == resp.getType()){
                    // Returning here skips the toast and finish below; the worker thread finishes
                    // the activity once the profile is posted or the fetch fails.
                    fetchUserInfo(((SendAuth.Resp) resp).code);
                    return;
                } else {
                    result = R.string.share_success;

                }

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (2 == resp.getType()) {
                    result = R.string.share_error;
                }
                // Each failure branch posts its own state: 10001 cancel, 10002 denied, 10003
                // unsupported, 10004 anything else; listeners tell cases apart by this value.
                intent.putExtra("state", 10001);
                EventBus.getDefault().post(intent);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                intent.putExtra("state", 10002);
                EventBus.getDefault().post(intent);

                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = R.string.errcode_unsupported;
                intent.putExtra("state", 10003);
                EventBus.getDefault().post(intent);

                break;
            default:
                result = R.string.errcode_unknown;

                intent.putExtra("state", 10004);
                EventBus.getDefault().post(intent);

                break;
        }

        // Every path that reaches here has set result to a string resource id, so this shows the
        // toast and closes.
        if(0 != result){
            ToastUtils.show(result);
            finish();
        }
    }


    // Exchanges the auth code for an access token, then loads the user's profile and posts it as an event; a failed fetch posts state 10004.
    private String fetchUserInfo(String code){
        final OkHttpClient client = new OkHttpClient();
        final String url = AppConfig.weixinApiHost + "/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="+code+"&grant_type=authorization_code";


        // Network calls run off the main thread, since Android rejects blocking I/O on it; the
        // method returns at once and results arrive only through EventBus.
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {

                    Request request = new Request.Builder().url(url).build();

                    Response response = client.newCall(request).execute();

                    if (response.isSuccessful()) {

                        String responseString = response.body().string();
                        JSONObject comments = new JSONObject(responseString);
                        // An error reply without these keys makes getString throw JSONException,
                        // which lands in the catch and posts 10004.
                        String access_token = comments.getString("access_token");
                        String openid = comments.getString("openid");

                        // Second request, built from the token and openid of the first, fetches
                        // the nickname and avatar URL.
                        String imageUrl = AppConfig.weixinApiHost + "/sns/userinfo?access_token="+access_token+"&openid="+openid;

                        Request requestImage = new Request.Builder().url(imageUrl).build();
                        Response responseImage = client.newCall(requestImage).execute();

                        if (responseImage.isSuccessful()) {

                            String responseStringImage = responseImage.body().string();
                            JSONObject commentsImage = new JSONObject(responseStringImage);
                            String nickname = commentsImage.getString("nickname");
                            String head = commentsImage.getString("headimgurl");

                            Intent intent = new Intent();
                            // 10000 marks a completed login; openId, name and imageName carry the
                            // profile fields to the subscriber.
                            intent.putExtra("state", 10000);
                            intent.putExtra("openId", openid);
                            intent.putExtra("name", nickname);
                            intent.putExtra("imageName", head);

                            EventBus.getDefault().post(intent);
                            finish();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Network, parsing and missing-field errors all end here as state 10004.
                    Intent intent = new Intent();
                    intent.putExtra("state", 10004);
                    EventBus.getDefault().post(intent);
                    finish();
                }
            }
        }).start();
        // The value is never produced by the request; callers get the outcome from the posted
        // event.
        return null;
    }

}
