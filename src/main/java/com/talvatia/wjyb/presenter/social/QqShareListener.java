/*
 * Serves QQ sharing: the listener turns the SDK's share outcome into a toast, and the static
 * buildShareBundle assembles the parameter Bundle for a share request. Both static helpers read
 * the static activity field, which only the constructor sets, so a QqShareListener has to be
 * created before buildShareBundle is called, and the most recently constructed one supplies the
 * context.
 */
package com.talvatia.wjyb.presenter.social;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.image.ShareImageHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QqShareListener implements com.tencent.tauth.IUiListener {
    private static Activity activity;
    private static String defaultImageName = "share.jpg";
    /**
     * Assigning through this still writes the static field, so each new listener replaces the
     * activity every helper call uses.
     */
    public QqShareListener(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onComplete(Object o) {
        ToastUtils.showToast(R.string.share_success);
    }

    @Override
    public void onError(com.tencent.tauth.UiError dd) {
        ToastUtils.showToast(R.string.share_error);
    }

    /**
     * A cancelled share shows nothing.
     */
    @Override
    public void onCancel() {

    }

    public static Bundle buildShareBundle(boolean isHealth , String inviteCode,String summary,String title,String imageUrl){
        // Only when both title and summary are empty is the default invite used: inviteCode is
        // replaced by the full invite URL, title and summary get fixed texts around the baby's
        // name, and an empty imageUrl falls back to the launcher icon path. Otherwise the
        // arguments pass through unchanged and inviteCode is sent as the target URL as given.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(summary)) {
            //达到给他人分享时的默认信息
            inviteCode = buildInviteUrl(inviteCode);
            title = "我家" + AppSettings.getBabyName(activity) + "的照片和视频都在吾家有宝上哦，快来看看吧";
            summary = "加入亲友团，可以看到更多宝宝的图片和视频，一起记录宝宝的点点滴滴";
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = ShareImageHelper.getInstance().getLauncherIconPath(Bitmap.CompressFormat.JPEG, activity);
            }
        }

        final Bundle params = new Bundle();
        // req_type ends up as 1 in either branch because it is written again below; the only
        // difference isHealth makes is that cflag 1 is added when it is false.
        if (isHealth)
        params.putInt("req_type", 1);
        else{
            params.putInt("cflag", 1);
        }
        params.putInt("req_type", 1);
        params.putString("title", title);
                params.putString("summary", summary);
                params.putString("targetUrl", inviteCode);
                params.putString("imageUrl", imageUrl);
                params.putString("appName", "吾家有宝");
        return params;
    }


    /**
     * Builds the invite link with inviteCode, name, relationNameCode, userId, babyBirthday and
     * babyHeadImgUrl in that order. The name, relation and head image values are URL-encoded as
     * UTF-8, so a baby name of Tom Lee is sent as Tom+Lee, while the code, user id and birthday
     * are appended raw.
     */
    private static String buildInviteUrl(String code) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://share.example/api/");
        builder.append("baby");
        builder.append("/");
        builder.append("invite.html");
        builder.append("?");
        builder.append("inviteCode");
        builder.append("=");
        builder.append(code);
        builder.append("&");
        builder.append("name");
        builder.append("=");
        try {
            // If encoding threw, the value would be left out and the next separator appended, so
            // the rest of the URL keeps its shape.
            builder.append(URLEncoder.encode(AppSettings.getBabyName(activity),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        builder.append("&");
        builder.append("relationNameCode");
        builder.append("=");
        try {
            builder.append(URLEncoder.encode(AppSettings.getRelationName(activity),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        builder.append("&");
        builder.append("userId=");
        builder.append(AppSettings.getUserId(activity));
        builder.append("&babyBirthday="+AppSettings.getBabyInfo().getDataDict().getBirthday()+"&babyHeadImgUrl=");
        try {
            // String.valueOf turns a null head image into the text null before it is encoded.
            builder.append(URLEncoder.encode(String.valueOf(AppSettings.getBabyHeadImg(activity)),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

}
