/*
 * Declares the screen callbacks that MainFeedPresenter drives: feed pages and local publishes,
 * comment insert, removal and like marks, the comment input, the baby profile (name, age, head and
 * background images, subscriber count), the milestone red dot, update and read-only notices, and
 * the paged baby list.
 */
package com.talvatia.wjyb.presenter.blogimage;

import android.view.View;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;
import com.talvatia.wjyb.data.model.response.BabyListResponse;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;

import java.util.List;

public interface MainFeedContract {
    interface MainFeedView extends LoadingView {
        /**
         * isRefresh is true when the list comes from refreshFeeds and false for later pages from
         * loadMoreFeeds.
         */
        void showFeeds(List<MainFeedHistory> feeds, boolean isRefresh);
        void removeComment(int itemId, String commentId);
        void markThumbUp(int itemId, String commentId);
        void showCommentInput(int bottomHeight, CommentConfig config);

        void insertComment(int itemId, Comments comment);

        void showLoadComplete();

        /**
         * Receives View.VISIBLE or View.GONE.
         */
        void setRedDotVisible(int visible);

        void showBabyAge(String age);
        void showBackgroundUploaded();

        void showBackground(String url);
        void showHeadImage(String url);
        void showSubscribeCount(String count);
        void showBabyName(String name);

        void showDefaultBackground();
        void showDefaultHead();
        void showNoUpdate();
        void showUpdated();

        void showError(String message);
        void showReadOnly();
        void showBabies(List<BabyListResponse.DataBean.ListBean> babies, int page);
        void showLocalPublish(MainFeedHistory feed);
        void showPopupMenu(View view);
        void setHasContent(boolean b);
        void refreshBabyInfo();
    }
}
