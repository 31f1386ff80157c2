/*
 * Sends a Weibo share of a text and an image through the Weibo SDK. toWBShare creates the share
 * API on first use and registers the app on every call. It then calls getInfo, which builds a
 * multi-message from the text and the bitmap and sends it to the Weibo client. getInfo depends on
 * mWeiboShareAPI already existing, so toWBShare must run first.
 */
package com.talvatia.wjyb.presenter.loginInfo.loginthree;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.talvatia.wjyb.R;

/**
 * 微博分享
 */

public class WBShareUtils {

    private Activity mActivity;

    /**
     * Created lazily in toWBShare and kept for later calls; getmWeiboShareAPI returns null until
     * the first share.
     */
    private IWeiboShareAPI mWeiboShareAPI = null;

    public WBShareUtils(Activity activity) {
        this.mActivity = activity;
    }

    public IWeiboShareAPI getmWeiboShareAPI() {
        return mWeiboShareAPI;
    }

    /**
     * 分享调用
     */

    public void toWBShare(String shareUrl, String shareTitle, Bitmap shareIcon) {
        //第一步,创建分享的一个实例
        //创建微博sdk对象
        if (mWeiboShareAPI == null) {
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity, "YOUR_WEIBO_APP_KEY");
            mWeiboShareAPI.registerApp();
        } else {
            mWeiboShareAPI.registerApp();
        }
        getInfo(shareUrl, shareTitle, shareIcon);
    }

    public void getInfo(String shareUrl, String shareTitle, Bitmap shareIcon) {
        Bitmap shareIconbitmap;
        if (shareIcon == null) {
            // Without a supplied bitmap, the launcher icon is decoded from resources.
            shareIconbitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_launcher);
        } else {
            shareIconbitmap = shareIcon;
        }
        //第二步，添加微博文本对象
        TextObject textObject = new TextObject();
        // The post text is the URL itself; shareTitle does not go into the message.
        textObject.text = shareUrl;
        //添加图片对象
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(shareIconbitmap);
        //第二步,初始化WeiboMultiMessage对象
        WeiboMultiMessage weiboMessages = new WeiboMultiMessage();
        weiboMessages.textObject = textObject;
        weiboMessages.imageObject = imageObject;
        //第三步,初始化SendMultiMessageToWeiboRequest对象
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds gives each request a distinct transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessages;
        //调用 sendRequest() 发出请求到微博客户端
        mWeiboShareAPI.sendRequest(mActivity, request);
    }
}
