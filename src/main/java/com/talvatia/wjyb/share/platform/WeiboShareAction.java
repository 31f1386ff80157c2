package com.talvatia.wjyb.share.platform;

import android.content.Context;

import com.talvatia.wjyb.data.model.ShareModel;
import com.talvatia.wjyb.share.ShareAction;
import com.talvatia.wjyb.ui.activity.WBShareCallBackActivity;

/**
 * Shares to Weibo as text: the title followed by the link, sent through WBShareCallBackActivity,
 * which also receives Weibo's answer.
 */
public class WeiboShareAction extends ShareAction<ShareModel> {

    public WeiboShareAction(Context context) {
        super(context);
    }

    @Override
    public void share(ShareModel model) {
        WBShareCallBackActivity.start(context, (model.getTitle() + " " + model.getUrl()).trim(), "3");
    }
}
