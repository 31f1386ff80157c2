package com.talvatia.wjyb.share.platform;

import android.app.Activity;
import android.content.Context;

import com.talvatia.wjyb.data.model.ShareModel;
import com.talvatia.wjyb.presenter.social.QqShareListener;
import com.talvatia.wjyb.share.ShareAction;
import com.tencent.tauth.Tencent;

/**
 * Shares to Qzone: the QQ share with the Qzone flag set in its bundle.
 */
public class QQZoneShareAction extends ShareAction<ShareModel> {

    public QQZoneShareAction(Context context) {
        super(context);
    }

    @Override
    public void share(ShareModel model) {
        Activity activity = (Activity) context;
        // The listener is made first: building the bundle reads the activity it keeps.
        QqShareListener listener = new QqShareListener(activity);
        Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext()).shareToQQ(activity,
                QqShareListener.buildShareBundle(false, model.getUrl(), model.getContent(), model.getTitle(),
                        model.getImageUrl()), listener);
    }
}
