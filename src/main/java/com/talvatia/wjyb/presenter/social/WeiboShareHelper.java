package com.talvatia.wjyb.presenter.social;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.a.l;
import com.talvatia.wjyb.R;

public class WeiboShareHelper {
    private Activity activity;
    private com.sina.weibo.sdk.api.a.f weiboShareApi = null;

    public WeiboShareHelper(Activity activity) {
        this.activity = activity;
    }

    public com.sina.weibo.sdk.api.a.f getWeiboShareApi() {
        return weiboShareApi;
    }

    public void share(String message, String imageUrl, Bitmap bitmap) {
        if (weiboShareApi == null) {
            weiboShareApi = l.a(activity, "YOUR_WEIBO_APP_KEY");
        }
        weiboShareApi.a();
        sendMessage(message, imageUrl, bitmap);
    }

    public void sendMessage(String message, String imageUrl, Bitmap bitmap) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        }
        TextObject textObject = new TextObject();
        textObject.g = message;

        ImageObject imageObject = new ImageObject();
        imageObject.a(bitmap);

        com.sina.weibo.sdk.api.a_2 weiboMessage = new com.sina.weibo.sdk.api.a_2();
        weiboMessage.a = textObject;
        weiboMessage.b = imageObject;

        com.sina.weibo.sdk.api.a.h request = new com.sina.weibo.sdk.api.a.h();
        request.a = String.valueOf(System.currentTimeMillis());
        request.b = weiboMessage;
        weiboShareApi.a(activity, request);
    }
}
