/*
 * Sends text or web-page shares to WeChat through one eagerly created shared instance. The IWXAPI
 * is created lazily with the first context passed and kept for later calls, and registerApp runs
 * before every send. shareInternal decides the link, title, text and thumbnail, then shareWebpage
 * builds and sends the request. The thumbnail and activity fields are shared state: share stores
 * the activity that shareInternal reads, and each path writes thumbnail just before calling
 * shareWebpage, which may therefore run on a Glide callback or a background thread instead of the
 * caller's thread.
 */
package com.talvatia.wjyb.presenter.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutionException;

public class WeChatShareHelper {

    private static WeChatShareHelper instance = new WeChatShareHelper();
    /**
     * Set by each shareInternal path right before it calls shareWebpage, which attaches it as the
     * message thumbnail.
     */
    private Bitmap thumbnail = null;
    private IWXAPI wxApi;
    /**
     * Set only by share, and read by shareInternal and its callbacks for settings lookups, Glide
     * and resources.
     */
    private Activity activity;


    public static WeChatShareHelper getInstance(){
        return instance;
    }

    public void shareText(Context context, String message, int wxSceneType){
        // Only the first context passed creates the API; later calls reuse it whatever context
        // they pass.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        }

        // When WeChat is not installed only a toast is shown and nothing is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast("您还未安装微信");
        } else {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXTextObject textObject = new WXTextObject();
            textObject.text = message;

            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = textObject;
            mediaMessage.description = message;

            SendMessageToWX.Req request = new SendMessageToWX.Req();
            // For the type text at millisecond 12345 this gives text12345 as the transaction id.
            request.transaction = buildTransaction("text");
            request.message = mediaMessage;
            // In this method a value of 1 selects the chat session scene and any other value the
            // timeline.
            request.scene = wxSceneType == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(request);
        }
    }

    //主要用于分享的唯一标志
    private String buildTransaction(final String type){
        // A null type yields the millis alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void share(final Activity activity, final int wxSceneType, final String inviteCode, final String imageUrl, final String summary, final String title){
        // The activity is stored before the install check so shareInternal and its callbacks can
        // use it.
        this.activity = activity;
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast("您还未安装微信");
        } else {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            shareInternal(wxSceneType,inviteCode,imageUrl,summary,title);
        }
    }

    public void shareInternal(final int wxSceneType,final String messageUrl,final String imageUrl,final String summary,final String title){
        //当分享是过来的没有带任何信息时，用默认的信息
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(summary)) {
            //达到给他人分享时的默认信息

            //分享时带的链接
            final String inviteUrl = "https://share.example/api/baby/invite.html?inviteCode="+messageUrl+
                    "&userId="+ AppSettings.getUserId(activity)+
                    "&name="+Uri.encode(AppSettings.getBabyName(activity))+
                "&relationNameCode="+Uri.encode(AppSettings.getRelationName(activity))+
                    "&babyBirthday="+AppSettings.getBabyInfo().getDataDict().getBirthday()+
                "&babyHeadImgUrl="+Uri.encode(String.valueOf(AppSettings.getBabyHeadImg(activity)))+"";

            //分享时携带的标题
            final String inviteTitle= "我家"+AppSettings.getBabyName(activity)+"的照片和视频都在吾家有宝上哦，快来看看吧";

            //分享时携带的内容
            final String inviteContent= "加入亲友团，可以看到更多宝宝的图片和视频，一起记录宝宝的点点滴滴";


            // In the default case the link is the invite URL, with messageUrl used as the invite
            // code plus the encoded baby name, relation and head image, and the caller's title and
            // summary are replaced. imageUrl is still loaded as the thumbnail, asynchronously into
            // a 150 x 150 target, and the share is sent from Glide's callback.
            Glide.with(activity)
                    .load(imageUrl)
                    .asBitmap()
                    .fitCenter()
                    .into(new com.bumptech.glide.request.target.SimpleTarget(150, 150) {
                        @Override
                        public void onResourceReady(Object resource,
                                                    com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                            // The target is raw-typed, so Glide hands the resource as Object and
                            // it is cast to Bitmap here.
                            onBitmapReady((Bitmap) resource,glideAnimation);
                        }

                        public void onBitmapReady(Bitmap bitmap,
                                                  com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {

                                ByteArrayOutputStream os = new ByteArrayOutputStream();
                                // Recompressing as JPEG at quality 60 and decoding it back shrinks
                                // the thumbnail's byte size before the SDK serializes it.
                                bitmap.compress(Bitmap.CompressFormat.JPEG,60,os);
                                byte[] bArray = os.toByteArray();
                                thumbnail = BitmapFactory.decodeByteArray(bArray,0,bArray.length);

                            shareWebpage(inviteUrl,inviteTitle,inviteContent,wxSceneType);
                        }

                        // Without an image, or when it fails to load, the app icon stands in for it.
                        @Override
                        public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                            thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
                            shareWebpage(inviteUrl,inviteTitle,inviteContent,wxSceneType);
                        }
                    });
        }else{
            // With caller text and no image, the launcher icon is used and the share goes out
            // synchronously with messageUrl as the link.
            if (TextUtils.isEmpty(imageUrl)) {
                thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
                shareWebpage(messageUrl,title,summary,wxSceneType);
            }else {
                // Loads the thumbnail synchronously, fitted into 150 x 150 to stay within WeChat's
                // 32 KB, on a thread of its own, as Glide refuses a blocking load on the main thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        try {
                            bitmap = Glide.with(activity)
                                    .load(imageUrl)
                                    .asBitmap()
                                    .fitCenter()
                                    .into(150, 150)
                                    .get();
                            thumbnail = bitmap;
                            shareWebpage(messageUrl,title,summary,wxSceneType);
                        } catch (InterruptedException e) {
                            // An interrupted load shares nothing.
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            // An image that fails to load is shared with the app icon instead.
                            thumbnail = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
                            shareWebpage(messageUrl,title,summary,wxSceneType);
                        }
                    }
                }).start();
            }
        }
    }

    //分享网页
    public void shareWebpage(String messageUrl, String messageTitle, String summary, int wxSceneType) {
        // Wraps the link in a web-page object and adds the title, the description and whatever
        // thumbnail was stored last.
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = messageUrl;

        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = messageTitle;
        mediaMessage.description = summary;
        mediaMessage.setThumbImage(thumbnail);

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = mediaMessage;
        // Here 0 selects the chat session scene and any other value the timeline; the current
        // millis serve as the transaction id.
        request.scene = wxSceneType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(request);
    }
}
