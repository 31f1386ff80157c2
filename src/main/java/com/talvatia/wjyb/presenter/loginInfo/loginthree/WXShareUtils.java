/*
 * Shares a web page to WeChat, either to a chat or to Moments, through one shared instance.
 * toShare keeps the caller's Context and creates the WeChat API on first use. If WeChat is
 * installed, it registers the app and calls sendToWX; otherwise it only shows a toast. sendToWX
 * reads mContext and mApi, so it depends on toShare having set them. It chooses the title,
 * description, URL and thumbnail, wraps them in a webpage message, and sends the request with the
 * scene mapped from its scene argument.
 */
package com.talvatia.wjyb.presenter.loginInfo.loginthree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;

import java.util.concurrent.ExecutionException;

/**
 * 微信分享工具类(单例)
 */

public class WXShareUtils {
    /**
     * Replaced on every toShare call; sendToWX uses the last caller's Context for names, resources
     * and Glide.
     */
    private Context mContext;

    /**
     * Eagerly created instance returned by getInstance; the public constructor still allows other
     * instances, each with its own mApi.
     */
    private static WXShareUtils wxUtils = new WXShareUtils();

    /**
     * Created on the first toShare and reused afterwards.
     */
    private IWXAPI mApi;

    public WXShareUtils() {
    }

    public static WXShareUtils getInstance() {
        return wxUtils;
    }

    /**
     * 微信分享调用
     *
     * @param scene        分享 -----0->微信聊天界面;    其他->微信朋友圈
     * @param shareContent 分享内容
     */
    public void toShare(Context context, int scene, String url, String shareIcon, String shareContent, String shareTitle) {
        mContext = context;
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        }
        if (!mApi.isWXAppInstalled()) {
            ToastUtils.showToast("您还未安装微信");
        } else {
            mApi.registerApp("YOUR_WX_APP_ID");
            sendToWX(scene, url, shareIcon, shareContent, shareTitle);
        }
    }

    /**
     * 调用微信分享
     * @param scene    分享 -----0->微信聊天界面;    其他->微信朋友圈
     * @param shareIcon
     * @param shareContent
     */
    public void sendToWX(int scene, String shareUrl, String shareIcon, String shareContent, String shareTitle) {
        Bitmap bmp = null;
        // Empty title and content mean an invite. shareUrl then holds the invite code, and the
        // names are appended URL encoded.
        if (TextUtils.isEmpty(shareTitle) && TextUtils.isEmpty(shareContent)) {
            shareUrl = "https://app.example/baby/invite.html?inviteCode=" + shareUrl + "&name=" + Uri.encode(ApiConstants.getBabyName(mContext)) + "&relationNameCode=" + Uri.encode(ApiConstants.getRelationName(mContext));
            // In the invite case the names go into the title, and the description is fixed text.
            shareTitle = ApiConstants.getBabyName(mContext) + "的" + ApiConstants.getRelationName(mContext) + ApiConstants.getUserName(mContext) + "邀请您加入,一起参与宝宝的成长~";
            shareContent = "快来关注我吧";
            // Invites always use the launcher icon as the thumbnail.
            bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        } else {
            if (TextUtils.isEmpty(shareIcon)) {
                bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            } else {
                try {
                    // get() blocks until Glide has loaded the image, so this must run off the main
                    // thread. The image is fitted into 150 x 150, a thumbnail within WeChat's 32 KB.
                    bmp = Glide.with(mContext)
                            .load(shareIcon)
                            .asBitmap()
                            .fitCenter()
                            .into(150, 150).get();
                } catch (InterruptedException e) {
                    // If loading is interrupted or fails, bmp stays null and is still passed to
                    // setThumbImage.
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        msg.setThumbImage(bmp);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction字段用于唯一标识一个请求
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Scene 0 sends to a chat session; any other value, negative ones included, sends to the
        // timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        mApi.sendReq(req);
    }

}
