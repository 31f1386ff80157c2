/*
 * Same call as the chat action but with 1 in place of 0, passing the model's link, image, content
 * and title to the shared WeChat helper.
 */
package com.talvatia.wjyb.share.platform;

import android.app.Activity;
import android.content.Context;

import com.talvatia.wjyb.data.model.ShareModel;
import com.talvatia.wjyb.presenter.social.WeChatShareHelper;
import com.talvatia.wjyb.share.ShareAction;

/**
 * Shares to WeChat moments as a web page.
 */
public class WXTimelineShareAction extends ShareAction<ShareModel> {

    public WXTimelineShareAction(Context context) {
        super(context);
    }

    @Override
    public void share(ShareModel model) {
        // Needs an Activity context, or the cast throws.
        WeChatShareHelper.getInstance().share((Activity) context, 1, model.getUrl(), model.getImageUrl(),
                model.getContent(), model.getTitle());
    }
}
