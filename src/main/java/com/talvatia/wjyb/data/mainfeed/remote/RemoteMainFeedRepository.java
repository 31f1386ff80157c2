/*
 * Server-backed FeedHistorySource built on ApiServices and RxJava, with requests on an io thread
 * and results handled on the main thread. loadHistory fetches one page of feed entries for the
 * current user and baby and drops responses whose state is not "suc". For an accepted page, the
 * callback first receives the list, then each entry's attachments, comments and like users are
 * written to the local database. Requesting page 1 first clears the cached remote data.
 * uploadHistory asks the server to delete one blog.
 */
package com.talvatia.wjyb.data.mainfeed.remote;

import android.content.Context;

import rx.functions.Func1;
import rx.Subscriber;

import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.data.feed.FeedHistorySource;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedData;
import com.talvatia.wjyb.greendao.bean.Attachment;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.bean.LikeUser;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.greendao.daohelper.AttachmentDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.CommentsDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.LikeUserDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.MainFeedHistoryDaoHelper;
import com.talvatia.wjyb.holder.KeyHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemoteMainFeedRepository implements FeedHistorySource {
    private Context context;
    /**
     * Created once, from the first Context passed to getInstance.
     */
    private static RemoteMainFeedRepository sInstance = null;
    /**
     * Sent as the page size of each request and also used by hasMorePages.
     */
    private final int pageSize = 20;

    private RemoteMainFeedRepository(Context context) {
        this.context = context;
    }

    public static RemoteMainFeedRepository getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RemoteMainFeedRepository(context);
        }
        return sInstance;
    }

    @Override
    public void loadHistory(final int page, String itemId, final HistoryCallback callback) {
        // page and pageSize go to the service as strings, and itemId is passed on unchanged.
        ApiServices.getMainFeedListService()
                .getMainFeedList(AppSettings.getToken(context), AppSettings.getUserId(context), AppSettings.getBabyId(context),
                        page + "", pageSize + "", itemId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<BaseModel<MainFeedData>, Boolean>() {
                    // Responses whose state is not "suc" are filtered out. For them the callback
                    // gets onError and the mapped error message is shown.
                    @Override
                    public Boolean call(BaseModel<MainFeedData> baseModel) {
                        // The filter sits after observeOn, so it runs on the main thread and can
                        // show a toast. The error message is looked up before the state check.
                        String errorMessage = ErrorCodeMapper.getErrorMessage(baseModel.errCode, context);
                        if (!baseModel.state.equals("suc")) {
                            callback.onError();
                            ToastUtils.showToast(errorMessage);
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Subscriber<BaseModel<MainFeedData>>() {
            @Override
            public void onNext(BaseModel<MainFeedData> baseModel) {
                handleResponse(baseModel);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Besides request and parse failures, this also gets exceptions thrown from
                // handleResponse, because subscribe wraps the subscriber and sends onNext failures
                // here.
                callback.onError();
                ToastUtils.showToast(e.getMessage());
            }

            public void handleResponse(BaseModel<MainFeedData> baseModel) {
                // For each accepted response, in order: store its auth value, clear the cache when
                // page is 1, report onResult, deliver the list and save its children. After
                // observeOn, all of this database work runs on the main thread.
                AppSettings.setAuthType(context, baseModel.getAuth());
                //clear local data
                clearLocalCacheIfFirstPage(page, baseModel.data.getList());

                //check loaded all items
                callback.onResult(hasMorePages(page, baseModel.data.getTotal()));

                // onLoaded gets the page before its attachments, comments and like users are
                // written.
                List<MainFeedHistory> resultData = baseModel.data.getList();
                callback.onLoaded(baseModel.data.getList());

                //save blog child
                saveFeedChildren(resultData);
            }
        });
    }

    private boolean hasMorePages(int page, int total) {
        // Example with pageSize 20: total 45 gives true on page 2 (45 > 40) and false on page 3
        // (45 > 60), and total 40 on page 2 gives false.
        return total > page * pageSize;
    }

    private void clearLocalCacheIfFirstPage(int page, List<MainFeedHistory> mainFeedHistoryList) {
        // Only page 1 clears data: the remote feed rows and remote attachments for the current
        // baby id, plus every like user and comment regardless of baby.
        if (page == 1) {
            MainFeedHistoryDaoHelper.getDaoHelper().deleteRemoteDataByBabyId(AppSettings.getBabyId(context));
            AttachmentDaoHelper.getAttachmentDaoHelper().deleteRemoteAttachmentByBabyId(AppSettings.getBabyId(context));
            LikeUserDaoHelper.getLikeUserDaoHelper().deleteAll();
            CommentsDaoHelper.getCommentsDaoHelper().deleteAll();
        }
    }

    /**
     * Deletes on the server only; local rows stay. On success a KeyHolder for the blog id goes to
     * EventBus.getDefault().post before onSuccess.
     */
    @Override
    public void uploadHistory(final String blogId, final StatusCallback callback) {
        ApiServices.getMainFeedListService().deleteOneBlog(AppSettings.getToken(context), AppSettings.getUserId(context), blogId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(e.getMessage());
                callback.onFailure();
            }

            @Override
            public void onNext(BaseModel baseModel) {
                handleResponse(baseModel);
            }

            public void handleResponse(BaseModel baseModel) {
                // Only state "suc" counts as success; any other state calls onFailure without a
                // toast.
                if (baseModel.state.equals("suc")) {
                    KeyHolder keyHolder = new KeyHolder(blogId);
                    EventBus.getDefault().post(keyHolder);
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * 保存子数据
     */
    private void saveFeedChildren(List<MainFeedHistory> list) {
        // The list must not be null, since the loop iterates it directly; empty child lists are
        // skipped.
        for (MainFeedHistory feedHistory : list) {
            /*附件*/
            //先设置BlogId，再保存到数据库
            List<Attachment> attachments = feedHistory.getFileUrls();
            if (attachments != null && attachments.size() > 0) {
                for (Attachment attachmentDTO : attachments) {
                    attachmentDTO.setBlogId(feedHistory.getBlogId());
                }
                AttachmentDaoHelper.getAttachmentDaoHelper().insertAttachments(attachments);
            }

            /*评论*/
            List<Comments> comments = feedHistory.getComments();
            if (comments != null && comments.size() > 0) {
                // Comments and like users are stored as received; no blog id is set on them here.
                CommentsDaoHelper.getCommentsDaoHelper().insertCommentList(comments);
            }

            /*点赞*/
            List<LikeUser> likeUsers = feedHistory.getLikeUsers();
            if (likeUsers != null && likeUsers.size() > 0) {
                LikeUserDaoHelper.getLikeUserDaoHelper().insertLikeUsers(likeUsers);
            }
        }

    }
}
