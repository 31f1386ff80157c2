/*
 * Drives the blog detail screen. getBlogData fetches one entry on an IO thread, keeps it in mData
 * and pushes each piece to the attached view on the main thread. The comment, reply, delete and
 * praise calls each send a request. When the response state is "suc", they change mData's lists in
 * place, refresh the view and post an EventBus event so other screens showing the same blog can
 * follow. Most methods read mData, so they need getBlogData to have delivered an entry first. Rx
 * callbacks check getView() because the view may detach before a response arrives.
 */
package com.talvatia.wjyb.presenter.blogdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.StringUtils;
import com.talvatia.basic.utils.TimeUtils;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.blogdetail.BlogDetailModel;
import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;
import com.talvatia.wjyb.data.model.mainfeed.CommentFactory;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedCommentModel;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedDataHelper;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.data.source.BlogDataSource;
import com.talvatia.wjyb.data.source.BlogTaskRepository;
import com.talvatia.wjyb.data.source.local.BlogLocalDataSource;
import com.talvatia.wjyb.data.source.remote.BlogRemoteDataSource;
import com.talvatia.wjyb.event.CommitCommentEvent;
import com.talvatia.wjyb.event.UpdateBlogEvent;
import com.talvatia.wjyb.event.UpdateCommentEvent;
import com.talvatia.wjyb.event.UpdateDeleteCommentEvent;
import com.talvatia.wjyb.event.UpdatePraisedEvent;
import com.talvatia.wjyb.greendao.bean.Attachment;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.bean.LikeUser;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.ui.activity.GrowthRecordPublishActivity;
import com.talvatia.wjyb.ui.activity.PublishBlogActivity;
import com.talvatia.wjyb.ui.view.dialog.CommentDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BlogDetailPresenter extends BasePresenter<BlogDetailConstrac.View> implements BlogDetailConstrac {


    /**
     * Whether the current user is among the entry's like users; set from the loaded list and reset
     * after each successful praise request.
     */
    private boolean isPraised = false;

    /**
     * Entry last delivered by getBlogData; comment and praise changes edit its lists directly, so
     * later refreshes and events see the same objects.
     */
    private MainFeedHistory mData;

    private Context mContext;
    /**
     * Built from the remote and local blog sources; only deleteBlog uses it.
     */
    private BlogTaskRepository repository;
    private BlogDataSource remoteDataSource;
    private BlogDataSource localDataSource;

    /**
     * The view is attached first so getView() returns it for every later call.
     */
    public BlogDetailPresenter(BlogDetailConstrac.View view, Context context) {
        this.attachView(view);
        this.mContext = context;
        remoteDataSource = BlogRemoteDataSource.getInstance(mContext);
        localDataSource = BlogLocalDataSource.getInstance(mContext);
        repository = BlogTaskRepository.getInstance(remoteDataSource, localDataSource, context);
    }


    @Override
    public void getBlogData(final Activity mActivity, String token, String userId, String babyId, String blogId, final boolean update) {
        // Unwraps the response to its data dict. The map runs on the main thread because it comes
        // after observeOn. A failed request closes the screen, and a null entry gets a toast
        // before the screen closes.
        ApiFactory.createBlogDetailApi().getBlogData(token, userId, babyId, blogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<BaseModel<BlogDetailModel>, MainFeedHistory>() {
                    @Override
                    public MainFeedHistory call(BaseModel<BlogDetailModel> blogDetailModelBaseModel) {
                        return blogDetailModelBaseModel.data.getDataDict();
                    }
                })
                .subscribe(new Subscriber<MainFeedHistory>() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().finishActivity();
                        }
                    }

                    @Override
                    public void onNext(MainFeedHistory mainFeedHistory) {
                        if (getView() != null) {
                            if (mainFeedHistory != null) {
                                // The authority from the response is stored before
                                // dealWithBlogData, because adujstSharePop reads it back through
                                // ApiConstants.getAuthority.
                                ApiConstants.setAuthority(mActivity, mainFeedHistory.getAuth());
                                dealWithBlogData(mainFeedHistory, update);
                            } else {
                                ToastUtils.showToast("该记录已被删除");
                                getView().finishActivity();
                            }
                        }
                    }
                });
    }


    @Override
    public void commitComment(final CommitCommentEvent event, String token, String userId, String blogId, String content) {
        // The loading indicator shown here is hidden in onCompleted or onError.
        getView().showLoading();
        ApiFactory.createMainFeedApi().commitComment(token, userId, blogId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<BaseModel<MainFeedCommentModel>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {
                        ApiConstants.setAuthority(mContext, mainFeedCommentModelBaseModel.getAuth());
                        return mainFeedCommentModelBaseModel.state.equals("suc");
                    }
                })
                .map(new Func1<BaseModel<MainFeedCommentModel>, MainFeedCommentModel>() {
                    @Override
                    public MainFeedCommentModel call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {
                        return mainFeedCommentModelBaseModel.data;
                    }
                })
                .subscribe(new Subscriber<MainFeedCommentModel>() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showErrorMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(MainFeedCommentModel mainFeedModelResponseModel) {
                        if (getView() != null) {
                            // Builds the local Comments from the submitted event plus the server's
                            // new comment id, so the list grows without reloading the blog.
                            Comments commentItem = CommentFactory.createComment(mContext, event, mainFeedModelResponseModel.getCommentId());
                            addComment(commentItem);
                        }
                    }
                });
    }

    /**
     * Read by the view to decide which likeTag the next thumb-up request sends.
     */
    public boolean isPraised() {
        return isPraised;
    }

    @Override
    public void replyComment(final CommitCommentEvent event, String token, String userId, String comment, String commentId, String blogId) {
        getView().showLoading();
        // A PUBLIC comment config sends type "1"; any other config sends "2".
        String type = event.getConfig().commentType == CommentConfig.Type.PUBLIC ? "1" : "2";
        ApiFactory.createMainFeedApi().replyComment(token, userId, commentId, comment, type, blogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<BaseModel<MainFeedCommentModel>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {
                        ApiConstants.setAuthority(mContext, mainFeedCommentModelBaseModel.getAuth());
                        return mainFeedCommentModelBaseModel.state.equals("suc");
                    }
                })
                .map(new Func1<BaseModel<MainFeedCommentModel>, MainFeedCommentModel>() {
                    @Override
                    public MainFeedCommentModel call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {
                        return mainFeedCommentModelBaseModel.data;
                    }
                })
                .subscribe(new Subscriber<MainFeedCommentModel>() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showErrorMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(MainFeedCommentModel mainFeedModelResponseModel) {
                        if (getView() != null) {
                            // Same local insert as commitComment; the reply's Comments object is
                            // built from the event's config.
                            Comments commentItem = CommentFactory.createComment(mContext, event, mainFeedModelResponseModel.getCommentId());
                            addComment(commentItem);
                        }
                    }
                });
    }

    /**
     * Appends to mData's comment list, creating and attaching a new list when the entry had none,
     * then refreshes the view. Posts UpdateCommentEvent with the blog id and the new comment. Does
     * nothing when no entry has loaded yet.
     */
    private void addComment(Comments commentItem) {
        if (mData != null) {
            List<Comments> data = mData.getComments();
            if (data == null) {
                data = new ArrayList<>();
                mData.setComments(data);
            }
            data.add(commentItem);
            getView().updateCommentView(data);

            UpdateCommentEvent event = new UpdateCommentEvent();
            event.setBlogId(mData.getBlogId());
            event.setComment(commentItem);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void deleteComment(String token, String userId, final String commentId, final String type) {
        getView().showLoading();
        ApiFactory.createMainFeedApi().deleteComment(token, userId, commentId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<BaseModel<MainFeedCommentModel>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {
                        return mainFeedCommentModelBaseModel.state.equals("suc");
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (getView() != null) {
                            if (aBoolean) {
                                // The success text goes through showErrorMessage, the view's only
                                // message method.
                                getView().showErrorMessage("删除成功");
                                updateDelete(commentId);
                            }
                        }
                    }
                });
    }


    /**
     * Removes the first comment whose id matches. If none matches, the list stays the same, but
     * the view is still refreshed and UpdateDeleteCommentEvent is still posted with the blog id
     * and comment id.
     */
    private void updateDelete(String commentId) {
        List<Comments> data = mData.getComments();
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getCommentId().equals(commentId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            data.remove(index);
        }
        getView().updateCommentView(data);

        UpdateDeleteCommentEvent event = new UpdateDeleteCommentEvent();
        event.setBlogId(mData.getBlogId());
        event.setCommentId(commentId);
        EventBus.getDefault().post(event);
    }

    @Override
    public void thumUpComment(String token, String userId, String blogId, final String likeTag) {
        getView().showLoading();
        Log.i("rrrrr", "thumUpComment: userId：" + userId + "  --blogId：" + blogId + "  --likeTag：" + likeTag);
        ApiFactory.createMainFeedApi().thumbUpComment(token, userId, blogId, likeTag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<BaseModel<MainFeedCommentModel>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {
                        return mainFeedCommentModelBaseModel.state.equals("suc");
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (getView() != null) {
                            if (aBoolean) {
                                updatePraisedView(likeTag);
                            }
                        }
                    }
                });
    }


    /**
     * Swaps the icon and isPraised, updates the like list, then posts UpdatePraisedEvent with the
     * blog id and tag.
     */
    private void updatePraisedView(String likeTag) {
        if (likeTag.equals("1")) {
            getView().showPraisedView(R.mipmap.icon_main_feed_item_thumb_up_selected);
            isPraised = true;
        } else {
            getView().showPraisedView(R.mipmap.icon_main_feed_item_thumb_up);
            isPraised = false;
        }
        updatePraisedList(likeTag);
        UpdatePraisedEvent event = new UpdatePraisedEvent();
        event.setBlogId(mData.getBlogId());
        event.setLikeTag(likeTag);
        EventBus.getDefault().post(event);
    }

    /**
     * For likeTag "1", appends a LikeUser built from the stored user id and relation name,
     * creating the list if it was null. For other tags, removes entries whose id equals the
     * current user's. A non-empty list is shown; an empty one hides the view and passes null.
     */
    public void updatePraisedList(String likeTag) {
        List<LikeUser> datas = mData.getLikeUsers();
        if (likeTag.equals("1")) {
            LikeUser user = new LikeUser();
            user.setUserId(ApiConstants.getUserId(mContext));
            user.setRelationName(ApiConstants.getRelationName(mContext));
            if (datas == null) {
                datas = new ArrayList<>();
                mData.setLikeUsers(datas);
            }
            datas.add(user);
        } else {
            for (int i = 0; i < datas.size(); i++) {
                LikeUser user = datas.get(i);
                if (user.getUserId().equals(ApiConstants.getUserId(mContext))) {
                    datas.remove(i);
                }
            }
        }
        if (datas.size() > 0) {
            getView().updatePraiseListview(android.view.View.VISIBLE, datas);
        } else {
            getView().updatePraiseListview(android.view.View.GONE, null);
        }
    }

    @Override
    public void dealCommentLongClick(int position) {
        // position indexes mData's comment list as shown by the view. A type "1" comment can be
        // deleted by its critic or when the stored authority is "2". Any other type only by its
        // reply critic. Everyone else's long click does nothing.
        final Comments comment = mData.getComments().get(position);
        if (comment.getType().equals("1")) {
            if (ApiConstants.getAuthority(MainApp.getContext()).equals("2") || comment.getCriticUserId().equals(ApiConstants.getUserId(MainApp.getContext()))) {
                //删除评论
                delete(comment);
            }
        } else {
            if (comment.getReplyCriticUserId().equals(ApiConstants.getUserId(MainApp.getContext()))) {
                delete(comment);
            }
        }
    }

    /**
     * A click on the user's own comment offers deletion. Any other comment gets a REPLY config,
     * using critic fields for type "1" and reply-critic fields otherwise. Example: clicking
     * another user's comment at position 3 calls readyToReply with commentPosition 3.
     */
    @Override
    public void dealCommentClick(int position) {
        List<Comments> data = mData.getComments();
        Comments comment = data.get(position);

        if (comment.getType().equals("1")) {
            if (comment.getCriticUserId().equals(ApiConstants.getUserId(mContext))) {
                //删除评论
                delete(comment);
            } else {
                CommentConfig config = new CommentConfig();
                config.commentType = CommentConfig.Type.REPLY;
                config.commentId = comment.getCommentId();
                config.criticName = comment.getCriticRelationName();
                config.commentPosition = position;
                getView().readyToReply(config);
            }
        } else {
            if (comment.getReplyCriticUserId().equals(ApiConstants.getUserId(mContext))) {
                delete(comment);
            } else {
                CommentConfig config = new CommentConfig();
                config.commentType = CommentConfig.Type.REPLY;
                config.commentId = comment.getCommentId();
                config.criticName = comment.getReplyCriticRelationName();
                config.commentPosition = position;
                getView().readyToReply(config);
            }
        }
    }

    /**
     * The request is sent only when the user confirms in the dialog; the comment's own type is
     * passed as the delete type.
     */
    private void delete(final Comments comment) {
        //弹出是否删除评论
        CommentDialog dialog = new CommentDialog(mContext);
        dialog.setListener(new CommentDialog.OnCommentDialogClickListener() {
            @Override
            public void delete() {
                deleteComment(ApiConstants.getToken(mContext), ApiConstants.getUserId(mContext), comment.getCommentId(), comment.getType());
            }
        });
        dialog.show();
    }

    @Override
    public void deleteBlog(String token, String userId, String blogId) {
        // Deletion goes through the repository by blogId. Success closes the screen; failure only
        // hides the loading indicator.
        repository.deleteBlogById(blogId, new BlogDataSource.OperateTaskDataCallBack() {
            @Override
            public void onOperateSucced() {
                getView().finishActivity();
                getView().hideLoading();
            }

            @Override
            public void onOperateFailed() {
                getView().hideLoading();
            }
        });
    }

    @Override
    public void convertEditData() {
        // Entries with moduleSource "5" open GrowthRecordPublishActivity. Their content is split
        // on double spaces, and each segment holding the height, weight or head-circumference
        // label is parsed by the matching StringUtils method. Example: "a  b  c" gives three
        // segments.
        if (mData.getModuleSource().equals("5")) {
            String content = mData.getContent();
            String[] split = content.split("  ");
            String h = "";
            String w = "";
            String hc = "";
            for (String item : split) {
                if (item.contains("身高")) {
                    h = StringUtils.getHeight(item);
                } else if (item.contains("体重")) {
                    w = StringUtils.getWeight(item);
                } else if (item.contains("头围")) {
                    hc = StringUtils.getHead(item);
                }
            }

            // from is 1; time passes only the text before its first space, so "X Y" becomes "X".
            Intent intent = new Intent(mContext, GrowthRecordPublishActivity.class);
            intent.putExtra("from", 1);
            intent.putExtra("head", hc);
            intent.putExtra("weight", w);
            intent.putExtra("height", h);
            intent.putExtra("age", mData.getAge());
            intent.putExtra("recordId", mData.getBlogId());
            intent.putExtra("time", mData.getTime().split(" ")[0]);
            mContext.startActivity(intent);
        } else {
            // All other entries are converted to a PublishBlogRequest and opened in
            // PublishBlogActivity.
            PublishBlogRequest blogRequest = MainFeedDataHelper.getInstance(mContext).convertEditData(mData);
            PublishBlogActivity.startWithRequest(mContext, blogRequest, true, false);
        }
        // The options popup is dismissed after either editor has been started.
        getView().dismissPop();
    }

    @Override
    public MainFeedHistory getMainFeed() {
        return mData;
    }

    /**
     * mData is set first because adujstSharePop reads it. Each view section is then filled from
     * the entry in turn.
     */
    private void dealWithBlogData(MainFeedHistory mainFeedHistory, boolean update) {
        mData = mainFeedHistory;
        adujstSharePop();
        if (update) {
            EventBus.getDefault().post(new UpdateBlogEvent(mainFeedHistory));
        }
        int timeAxisIcon;
        // A non-empty eventId is trimmed and parsed as a double to look up the event icon; text
        // that is not numeric throws NumberFormatException.
        if (mainFeedHistory.getEventId() != null && !TextUtils.isEmpty(mainFeedHistory.getEventId())) {
            double eventId = Double.parseDouble(mainFeedHistory.getEventId().trim());
            timeAxisIcon = ApiConstants.getBigEventsIcon(eventId);
            getView().showBigEvent(android.view.View.VISIBLE, timeAxisIcon, mainFeedHistory.getEventName());
        } else {
            getView().showBigEvent(android.view.View.GONE, 0, "");
        }

        List<Attachment> fileUrl = mainFeedHistory.getFileUrls();

        // "photo" shows the grid only when attachments exist; "video" shows just the first
        // attachment. Any other file type calls neither media method.
        if (mainFeedHistory.getFileType().equals("photo")) {
            if (fileUrl != null && fileUrl.size() > 0) {
                getView().showNineGridView(android.view.View.VISIBLE, fileUrl);
            } else {
                getView().showNineGridView(android.view.View.GONE, null);
            }

        } else if (mainFeedHistory.getFileType().equals("video")) {
            Attachment urlTest = fileUrl.get(0);
            getView().showVideoView(android.view.View.VISIBLE, urlTest);
        }
        getView().showBabyName(mainFeedHistory.getBabyName());
        getView().showPublishName(mainFeedHistory.getName());

        getView().showPublishTime(TimeUtils.getBlogTime(mainFeedHistory.getTime()));

        String content = ("text".equals(mainFeedHistory.getFileType())) ? mainFeedHistory.getContent() : mainFeedHistory.getContent();
        getView().showContent(content);


        // Recomputed from the fresh like list, so a reload reflects praise changes made elsewhere.
        isPraised = adujstIsPraised(mainFeedHistory.getLikeUsers());

        if (isPraised) {
            getView().showPraisedView(R.mipmap.icon_main_feed_item_thumb_up_selected);
        } else {
            getView().showPraisedView(R.mipmap.icon_main_feed_item_thumb_up);
        }
        if (mainFeedHistory.getLikeUsers() != null && mainFeedHistory.getLikeUsers().size() > 0) {
            getView().updatePraiseListview(android.view.View.VISIBLE, mainFeedHistory.getLikeUsers());
        } else {
            // The like list goes along even when hidden; it may be null or empty here.
            getView().updatePraiseListview(android.view.View.GONE, mainFeedHistory.getLikeUsers());
        }

        boolean isHaveComments;
        if (mainFeedHistory.getComments() != null && mainFeedHistory.getComments().size() > 0) {
            isHaveComments = true;
        } else {
            isHaveComments = false;
        }

        if (isHaveComments) {
            getView().showCommentList(android.view.View.VISIBLE, mainFeedHistory.getComments());
        } else {
            getView().showCommentList(android.view.View.GONE, null);
        }

        getView().showBabyAge(mainFeedHistory.getAge());
    }

    /**
     * The entry's owner can delete and edit. Others can delete only when the stored authority is
     * "1" or "2", and can never edit.
     */
    private void adujstSharePop() {
        String blog_userId = mData.getUserId();
        String local_userId = ApiConstants.getUserId(mContext);
        String authority = ApiConstants.getAuthority(mContext);
        if (blog_userId.equals(local_userId)) {
            getView().candelete(android.view.View.VISIBLE);
            getView().canedit(android.view.View.VISIBLE);
        } else {
            if (authority.equals("1")||authority.equals("2")){
                getView().candelete(android.view.View.VISIBLE);
            }else {
                getView().candelete(android.view.View.GONE);
            }
            getView().canedit(android.view.View.GONE);
        }
    }

    /**
     * Compares the stored user id, read through the view's context, with each like user's id. A
     * null list gives false.
     */
    private boolean adujstIsPraised(List<LikeUser> likeUsers) {
        if (likeUsers != null) {
            for (LikeUser user : likeUsers) {
                if (ApiConstants.getUserId(getView().getContext()).equals(user.getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }

}
