/*
 * Defines the main feed screen's contract. The presenter loads the header (head and background
 * images, relative count, baby name and age), fetches the baby list, pages the feed through
 * refresh, load and load-more calls, and handles comments, replies, likes and locally published
 * entries. The View receives each outcome through its show and update callbacks.
 */
package com.talvatia.wjyb.presenter.mianfeed;

import android.content.Context;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.data.model.response.BabyListResponse;
import com.talvatia.wjyb.event.CommitCommentEvent;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.ui.widget.MyDialog;

import java.util.List;

public interface MainFeedConstract {
    interface View extends BaseView {
        void showHeadView();

        void showBigEventRed(int messageNum);

        void loadHeadImage(String headImageUrl);

        void loadBackgroundImage(String backgroundImageUrl);

        void loadHeadImageDefault();

        void loadBackgroundDefault();

        void showRelativeNums(String relativeNums);

        /**
         * Takes android.view.View written out in full because the nested interface named View
         * shadows it here.
         */
        void clickToRecord(android.view.View view);

        void getBabyData();

        void showFeedListView();

        void notifyAdapter(List<MainFeedHistory> mainFeedHistoryList);

        void refreshComplete();

        void showLoadMoreView();

        void hideLoadMoreView();

        void showBabyName(String title);

        void jumpToLogin();

        void getBabyListSuccess(List<BabyListResponse.DataBean.ListBean> listBean, int totalCount);

        void showBabyage(String babyage);

        /**
         * updateDeleteComment, updateAddComment and updatePraisedView take a dataPosition, the
         * same parameter that deleteComment and thumUpComment receive.
         */
        void updateDeleteComment(int dataPosition, String commentId);

        void updateAddComment(int dataPosition, Comments newItem);

        /**
         * Takes the same CommentConfig type that showEditTextBody receives, together with a
         * visibility value.
         */
        void updateEditTextBodyVisibility(int visibility, CommentConfig commentConfig);

        void showErrorMessage(String message);

        void updatePraisedView(int dataPosition, String praiseInfo);

        void updateInviteView();

        void updateLocalVideo(MainFeedHistory mainFeedHistory);
    }

    void loadHeadData();

    void ShowMyDialog(Context context, MyDialog.MyDialogCallBack diaLogCallBack);

    void upLoadHeadBgImage(String token, String userId, String headImagePath, String babyId);

    void getBabyList();

    void getRelationShipWithCurrentUser(String token, String userId, String relationUserId, String targetUserId);

    void cancelRed();

    /**
     * The three feed-list calls share one signature, with the page passed as a String next to
     * token, userId and babyId.
     */
    void refreshData(String token,String userId,String babyId,String page);

    void loadFeedListData(String token,String userId,String babyId,String page);

    void loadMoreFeedListData(String token,String userId,String babyId,String page);

    void deleteComment(int dataPosition, String token, String userId, String blogId, String commentId);

    /**
     * commitComment and replyComment both carry the triggering CommitCommentEvent; replyComment
     * adds a "to" recipient.
     */
    void commitComment(CommitCommentEvent event, String token, String userId, String blogId, String content);

    void replyComment(CommitCommentEvent event, String token, String userId, String to, String blogId, String content);

    void thumUpComment(int dataPosition, String token, String userId, String blogId, String userName1);

    /**
     * Takes a PublishBlogRequest rather than a server reply; updateLocalVideo on the view likewise
     * takes a MainFeedHistory entry.
     */
    void addLocalPublishContent(PublishBlogRequest request);

    void showEditTextBody(CommentConfig commentConfig);
}
