/*
 * Contract between the blog detail screen and its presenter. The inner View receives ready-to-show
 * pieces of one blog entry: media, names, age, time, text, praise icon and list, comments, and
 * whether the delete and edit options show. The outer interface lists what the presenter does:
 * load the entry, add, reply to and delete comments, toggle praise, and delete or edit the blog.
 */
package com.talvatia.wjyb.presenter.blogdetail;

import android.app.Activity;
import android.content.Context;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;
import com.talvatia.wjyb.event.CommitCommentEvent;
import com.talvatia.wjyb.greendao.bean.Attachment;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.bean.LikeUser;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;

import java.util.List;

public interface BlogDetailConstrac {

    interface View extends BaseView {

        /**
         * gone is an android.view.View visibility constant; the presenter sends VISIBLE with the
         * photo list, or GONE with null.
         */
        void showNineGridView(int gone, List<Attachment> data);

        void showVideoView(int gone, Attachment videoUrl);

        /**
         * integer is the icon resource from ApiConstants.getBigEventsIcon; it is 0 with an empty
         * name when hidden.
         */
        void showBigEvent(int gone, int integer, String eventName);

        void showBabyName(String babyName);

        void showPublishName(String name);

        void showBabyAge(String age);

        void showPublishTime(String time);

        void showContent(String content);

        /**
         * praise is a drawable resource id for the selected or unselected thumb-up icon.
         */
        void showPraisedView(int praise);

        void updatePraiseListview(int visible, List<LikeUser> datas);

        /**
         * data may be null when visible is GONE.
         */
        void showCommentList(int visible, List<Comments> data);

        void showErrorMessage(String msg);

        void candelete(int visible);

        void canedit(int visible);

        void updateCommentView(List<Comments> data);

        /**
         * config carries the target comment's id, the critic's name and the list position for the
         * reply input.
         */
        void readyToReply(CommentConfig config);

        void dismissPop();

        void finishActivity();

        Context getContext();
    }

    /**
     * When update is true, the loaded entry is also broadcast as an UpdateBlogEvent.
     */
    void getBlogData(Activity activity, String token, String userId, String babyId,
                     String blogId, boolean update);


    void commitComment(CommitCommentEvent event, String token, String userId, String blogId, String content);


    void replyComment(CommitCommentEvent event, String token, String userId, String comment, String commentId, String blogId);

    void deleteComment(String token, String userId, String commentId, String type);

    void thumUpComment(String token, String userId, String blogId, String likeTag);

    void dealCommentLongClick(int position);

    void dealCommentClick(int position);

    void deleteBlog(String token, String userId, String blogId);

    void convertEditData();

    /**
     * Returns null until getBlogData has delivered an entry.
     */
    MainFeedHistory getMainFeed();
}
