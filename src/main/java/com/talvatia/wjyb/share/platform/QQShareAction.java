package com.talvatia.wjyb.share.platform;

import android.app.Activity;
import android.content.Context;

import com.talvatia.wjyb.data.model.ShareModel;
import com.talvatia.wjyb.presenter.social.QqShareListener;
import com.talvatia.wjyb.share.ShareAction;
import com.tencent.tauth.Tencent;

/**
 * Shares to a QQ friend; QqShareListener reports the result.
 */
public class QQShareAction extends ShareAction<ShareModel> {

    public QQShareAction(Context context) {
        super(context);
    }

    @Override
    public void share(ShareModel model) {
        Activity activity = (Activity) context;
        // The listener is made first: building the bundle reads the activity it keeps.
        QqShareListener listener = new QqShareListener(activity);
        Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext()).shareToQQ(activity,
                QqShareListener.buildShareBundle(true, model.getUrl(), model.getContent(), model.getTitle(),
                        model.getImageUrl()), listener);
    }
}
