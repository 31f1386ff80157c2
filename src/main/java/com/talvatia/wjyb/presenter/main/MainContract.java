/*
 * Declares the callbacks a main-screen presenter drives: loading states from LoadingView, an
 * app-update prompt, toggling the comment panel and releasing subscriptions.
 */
package com.talvatia.wjyb.presenter.main;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;
import com.talvatia.wjyb.data.model.update.UpdateModel;

public interface MainContract {

    public interface MainView extends LoadingView{
        void showSoftVersion(UpdateModel.SoftVersionBean softVersionBean);
        //显示评论
        void showComment(boolean show, int index, CommentConfig config);
        void releaseSubscription();
    }
}
