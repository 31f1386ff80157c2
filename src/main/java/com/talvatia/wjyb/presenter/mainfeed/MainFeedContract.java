/*
 * Declares the view contract that MainFeedPresenter drives to render one feed entry and its
 * comments, likes and attachments. View2 adds to LoadingView the callbacks for the entry's text
 * fields, media, permissions and comment input, plus getViewContext, which the presenter uses to
 * read the current user id.
 */
package com.talvatia.wjyb.presenter.mainfeed;

import android.content.Context;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;
import com.talvatia.wjyb.greendao.bean.Attachment;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.bean.LikeUser;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;

import java.util.List;

public interface MainFeedContract {
    interface View2 extends LoadingView {
        void showFeed(MainFeedHistory history);

        /**
         * The leading int is an android.view.View visibility constant (VISIBLE or GONE), and the
         * presenter passes null lists together with GONE.
         */
        void showPhotos(int gone, List<Attachment> fileUrls, MainFeedHistory _history);
        void showVideo(int gone, Attachment attachment);
        void showEvent(int gone, int iconNormal, String eventName);

        void setEditVisible(int v);
        void setReplyVisible(int v);

        void setBabyName(String name);
        void setName(String name);

        void setTime(String s);

        void setContent(String content);

        void setAge(String age);

        void setThumbUpIcon(int icon);

        void showLikeUsers(int visible, List<LikeUser> likeUsers);
        void showCommentList(int visible, List<Comments> comments);
        void showComments(List<Comments> comments);
        void showMessage(String msg);

        void openCommentInput(CommentConfig config);

        Context getViewContext();

        /**
         * The presenter calls this when a load fails, when the fetched entry is null, or after
         * deleteBlog succeeds.
         */
        void finishLoading();

        void onEditDone();

        void requestOverlayPermission();
    }
}
