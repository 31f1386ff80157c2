/*
 * Builds the parameter Bundle for a QQ share and shows a toast when the QQ SDK reports the
 * outcome. The static mActivity is set only by the constructor, and the static shareCode and
 * appendShareUrl read it for the baby, relation and user names and for the icon path. An instance
 * must therefore be created before shareCode is called. When title and content are both empty,
 * shareCode treats shareUrl as an invite code and writes the invite link, title and summary
 * itself; otherwise it keeps the caller's text and only resolves the image.
 */
package com.talvatia.wjyb.presenter.loginInfo.loginthree;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.data.image.ShareImageHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareUilistener implements IUiListener {

    /**
     * Static, so each new instance replaces the Activity used by every later shareCode call.
     */
    private static Activity mActivity;

    private static String shareFile = "share.jpg";

    public ShareUilistener(Activity shareActivity) {
        mActivity = shareActivity;
    }

    /**
     * Success, error and cancel only show a toast; nothing is passed back to the caller.
     */
    @Override
    public void onComplete(Object o) {
        ToastUtils.showToastElse(R.string.share_success);
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showToastElse(R.string.share_error);
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast("取消分享!");
    }

    /**
     * 分享信息获取
     */
    public static Bundle shareCode(boolean type, String shareUrl, String shareContent, String shareTitle, String shareIcon) {
        String path = "";
        // The invite case: for example, shareUrl "ABC" becomes the invite page URL with
        // inviteCode=ABC plus the URL-encoded baby and relation names.
        if (TextUtils.isEmpty(shareTitle) && TextUtils.isEmpty(shareContent)) {
            shareUrl = appendShareUrl(shareUrl);
            shareTitle = "来自" + ApiConstants.getBabyName(mActivity) + "的邀请";
            shareContent = ApiConstants.getBabyName(mActivity) + "的" + ApiConstants.getRelationName(mActivity) + ApiConstants.getUserName(mActivity) + "邀请您加入,一起参与宝宝的成长~";
            // Invites always use the launcher icon, and shareIcon is ignored.
            path = ShareImageHelper.getLauncherIconPath(Bitmap.CompressFormat.JPEG, mActivity);
        } else {
            // Without an icon URL the image is the launcher icon; otherwise saveShareIconFromUrl
            // fetches shareIcon.
            if (TextUtils.isEmpty(shareIcon)) {
                path = ShareImageHelper.getLauncherIconPath(Bitmap.CompressFormat.JPEG, mActivity);
            } else {
                path = ShareImageHelper.getInstance().saveShareIconFromUrl(mActivity, shareIcon).getPath();
            }
        }


        Bundle params = new Bundle();
        if (type) {
            params.putInt("req_type", 1);
        } else {
            params.putInt("cflag", 1);
        }
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareContent);
        params.putString("targetUrl", shareUrl);
        // imageUrl receives the path string produced by ShareImageHelper.
        params.putString("imageUrl", path);
        params.putString("appName", "吾家有宝");
        return params;
    }

    private static String appendShareUrl(String code) {
        // Builds the invite link from fixed parts, so only the code and the two names vary.
        StringBuilder uri = new StringBuilder();
        uri.append("https://app.example/");
        uri.append("baby");
        uri.append("/");
        uri.append("invite.html");
        uri.append("?");
        uri.append("inviteCode");
        uri.append("=");
        uri.append(code);
        uri.append("&");
        uri.append("name");
        uri.append("=");
        // The names are percent-encoded as UTF-8 so that non-ASCII names survive in the query. If
        // encoding throws, the value is left out but the next separator is still appended.
        try {
            uri.append(URLEncoder.encode(ApiConstants.getBabyName(mActivity), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        uri.append("&");
        uri.append("relationNameCode");
        uri.append("=");
        try {
            uri.append(URLEncoder.encode(ApiConstants.getRelationName(mActivity), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return uri.toString();
    }

}
