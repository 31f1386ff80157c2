/*
 * Fetches feed pages and deletes blogs through the main feed API, using RxJava to run requests on
 * the io scheduler and deliver results on the Android main thread. For a successful page, the
 * caller is told whether more pages exist and is given the entries. The attachments, comments and
 * like users of those entries are then written to the greenDAO tables. Loading page 1 first
 * empties the feed history, attachment, like user and comment tables. A successful delete posts a
 * DeleteBlogEvent on the default EventBus before reporting success.
 */
package com.talvatia.wjyb.data.source.remote;

import android.content.Context;

import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedData;
import com.talvatia.wjyb.data.source.BlogDataSource;
import com.talvatia.wjyb.event.DeleteBlogEvent;
import com.talvatia.wjyb.greendao.bean.Attachment;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.bean.LikeUser;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.greendao.daohelper.AttachmentDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.CommentsDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.LikeUserDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.MainFeedHistoryDaoHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BlogRemoteDataSource implements BlogDataSource {

    /**
     * Sent as the page size; ajustIfLoadMore multiplies by the literal 20, which equals this
     * value.
     */
    private final int LOAD_COUNT = 20;
    private static BlogRemoteDataSource INSTANCE = null;
    private Context context;

    private BlogRemoteDataSource(Context context) {
        this.context = context;
    }

    /**
     * The Context from the first call is kept for the life of INSTANCE.
     */
    public static BlogRemoteDataSource getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new BlogRemoteDataSource(context);
        }
        return INSTANCE;
    }

    @Override
    public void getBlogTaskDatas(final int page, String inviteCode, final LoadTaskDataCallback callback) {
        // Token, user id and baby id are read from ApiConstants with the stored context, and page
        // and count are sent as strings, for example "2" and "20".
        ApiFactory.createMainFeedApi()
                .getMainFeedList(ApiConstants.getToken(context), ApiConstants.getUserId(context), ApiConstants.getBabyId(context), page + "", LOAD_COUNT + "", inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<BaseModel<MainFeedData>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<MainFeedData> mainFeedDataBaseModel) {
                        // The error message lookup runs for every response; for a state other
                        // than "suc" it is shown and the caller is told the data is not available.
                        String errMsg = ErrCodeConstants.getErrMsg(mainFeedDataBaseModel.errCode, context);
                        // A response dropped here never reaches onNext, and onCompleted does
                        // nothing, so the callback is called only once, here, for that response.
                        boolean suc = mainFeedDataBaseModel.state.equals("suc");
                        if (!suc) {
                            callback.onDataNotAvailable();
                            ToastUtils.showToast(errMsg);
                        }
                        return suc;
                    }
                })
                .subscribe(new Subscriber<BaseModel<MainFeedData>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onDataNotAvailable();
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel<MainFeedData> mainFeedDataBaseModel) {
                        // Clearing the cache comes before the new entries' related rows are
                        // inserted, so a page 1 refresh replaces the cache while later pages add
                        // to it.
                        cleardatabase(page);
                        ApiConstants.setAuthority(context, mainFeedDataBaseModel.getAuth());
                        // hasMore is reported before onTaskLoaded, so the caller knows the paging
                        // state when it handles the entries.
                        callback.hasMore(ajustIfLoadMore(page, mainFeedDataBaseModel.data.getTotal()));
                        callback.onTaskLoaded(mainFeedDataBaseModel.data.getList());
                        insertAttachMent(mainFeedDataBaseModel.data.getList());
                    }
                });
    }

    /**
     * clear database when page == 1
     */

    private void cleardatabase(int page) {
        // Only page 1 clears the cache; for page 0 or a negative page, nothing is deleted.
        if (page == 1) {
            MainFeedHistoryDaoHelper.getDaoHelper().deleteAll();
            AttachmentDaoHelper.getAttachmentDaoHelper().deleteAll();
            LikeUserDaoHelper.getLikeUserDaoHelper().deleteAll();
            CommentsDaoHelper.getCommentsDaoHelper().deleteAll();
        }
    }

    @Override
    public void deleteBlogById(final String blogId, final OperateTaskDataCallBack callBack) {

        // A transport error shows the exception message as a toast. A reply whose state is not
        // "suc" fails without a toast.
        ApiFactory.createMainFeedApi()
                .deleteOneBlog(ApiConstants.getToken(context), ApiConstants.getUserId(context), blogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseModel>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                        callBack.onOperateFailed();
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.state.equals("suc")) {
                            // The event carries the deleted id so other subscribers can drop that
                            // entry; it is posted before callBack hears of success.
                            DeleteBlogEvent event = new DeleteBlogEvent();
                            event.setBlogId(blogId);
                            EventBus.getDefault().post(event);
                            callBack.onOperateSucced();
                        } else {
                            callBack.onOperateFailed();
                        }
                    }
                });
    }

    /**
     * Null or empty lists are skipped, and an entry with nothing attached writes nothing.
     */
    private void insertAttachMent(List<MainFeedHistory> list) {
        for (MainFeedHistory history : list) {
            List<Attachment> fileUrls = history.getFileUrls();
            if (fileUrls != null && fileUrls.size() > 0) {
                for (Attachment attachment : fileUrls) {
                    // Each attachment is stamped with its owning entry's blog id before the
                    // insert.
                    attachment.setBlogId(history.getBlogId());
                }
                //-- 更新附件数据库
                AttachmentDaoHelper.getAttachmentDaoHelper().insertAttachments(fileUrls);
            }

            List<Comments> comments = history.getComments();
            if (comments != null && comments.size() > 0) {
                //-- 更新评论
                CommentsDaoHelper.getCommentsDaoHelper().insertCommentList(comments);
            }

            List<LikeUser> likeUsers = history.getLikeUsers();
            if (likeUsers != null && likeUsers.size() > 0) {
                //-- 更新点赞列表
                LikeUserDaoHelper.getLikeUserDaoHelper().insertLikeUsers(likeUsers);
            }
        }
    }

    /**
     * 是否GetMoreData
     */
    private boolean ajustIfLoadMore(int page, int total) {
        // For page 2 with total 45, 45 > 40 gives true; for page 3 with total 60, 60 > 60 gives
        // false.
        return total > page * 20;
    }
}
