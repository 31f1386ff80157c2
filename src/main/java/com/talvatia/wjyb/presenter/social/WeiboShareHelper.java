/*
 * Shares a text plus an image to Weibo. share creates the API lazily for the activity and
 * registers the app on every call, then sendMessage builds a multi-message with both parts and
 * sends it with the current millis as its transaction id.
 */
package com.talvatia.wjyb.presenter.social;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.talvatia.wjyb.R;

public class WeiboShareHelper {
    private Activity activity;
    private com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboShareApi = null;

    public WeiboShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null until share has run once.
     */
    public com.sina.weibo.sdk.api.share.IWeiboShareAPI getWeiboShareApi() {
        return weiboShareApi;
    }

    public void share(String message, String imageUrl, Bitmap bitmap) {
        if (weiboShareApi == null) {
            weiboShareApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
        }
        weiboShareApi.registerApp();
        sendMessage(message, imageUrl, bitmap);
    }

    public void sendMessage(String message, String imageUrl, Bitmap bitmap) {
        // A null bitmap is replaced by the launcher icon, so every message carries an image.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        }
        TextObject textObject = new TextObject();
        textObject.text = message;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);

        com.sina.weibo.sdk.api.WeiboMultiMessage weiboMessage = new com.sina.weibo.sdk.api.WeiboMultiMessage();
        weiboMessage.textObject = textObject;
        weiboMessage.imageObject = imageObject;

        com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest request = new com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        weiboShareApi.sendRequest(activity, request);
    }
}
