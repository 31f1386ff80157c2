/*
 * Renders and edits a single feed entry. loadBlogDetail fetches the entry, and bindFeed stores it
 * in the history field and pushes each part to the view. Later actions (commenting, replying,
 * deleting comments, liking, editing) change that same history object in place and re-render only
 * the affected part. Network calls subscribe on the RxJava io scheduler and deliver on the Android
 * main thread, and their callbacks check getView() for null before touching the view. Changes are
 * also posted on the default EventBus as holder objects carrying the blog id, so other listeners
 * can stay in sync. Several public actions read history, so an entry must have been bound first.
 */
package com.talvatia.wjyb.presenter.mainfeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import rx.functions.Func1;
import rx.Subscriber;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.util.PhoneUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.feed.FeedHistoryRepository;
import com.talvatia.wjyb.data.feed.FeedHistorySource;
import com.talvatia.wjyb.data.mainfeed.local.LocalMainFeedRepository;
import com.talvatia.wjyb.data.mainfeed.remote.RemoteMainFeedRepository;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.blogdetail.BlogDetailModel;
import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;
import com.talvatia.wjyb.data.model.mainfeed.CommentFactory;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedCommentModel;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedDataHelper;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.greendao.bean.Attachment;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.bean.LikeUser;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.holder.CommentDraft;
import com.talvatia.wjyb.holder.CommentsHolder;
import com.talvatia.wjyb.holder.MainFeedHistoryHolder;
import com.talvatia.wjyb.holder.NameHolder;
import com.talvatia.wjyb.holder.SwappedNameHolder;
import com.talvatia.wjyb.ui.activity.GrowthRecordPublishActivity;
import com.talvatia.wjyb.ui.activity.PublishBlogActivity;
import com.talvatia.wjyb.ui.view.dialog.CommentDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainFeedPresenter extends BasePresenter<MainFeedContract.View2> implements MainFeedContract {
    private FeedHistorySource remoteRepo;
    private FeedHistorySource localRepo;
    /**
     * Combines the remote and local sources; in this class only deleteBlog uses it.
     */
    private FeedHistoryRepository mainRepo;
    private Context context;

    /**
     * The entry currently on screen: null until bindFeed runs. Its comment and like lists are
     * changed in place by addComment, removeComment and updateLikeUsers.
     */
    private MainFeedHistory history;

    /**
     * True when the current user appears among the entry's like users; set by bindFeed and
     * applyThumbUp and exposed through isThumbedUp.
     */
    private boolean liked = false;

    /**
     * The view is attached before anything else so getView() works in later calls; the
     * repositories come from their getInstance factories.
     */
    public MainFeedPresenter(MainFeedContract.View2 view, Context context) {
        this.attachView(view);
        this.context = context;
        remoteRepo = RemoteMainFeedRepository.getInstance(context);
        localRepo = LocalMainFeedRepository.getInstance(context);
        mainRepo = FeedHistoryRepository.getInstance(remoteRepo, localRepo, context);
    }

    /**
     * Renders every part of the entry in a fixed order; when fromService is true it also posts a
     * MainFeedHistoryHolder so EventBus subscribers receive the fresh copy.
     */
    private void bindFeed(MainFeedHistory history, boolean fromService) {
        this.history = history;
        getView().showFeed(history);
        // updatePermissions reads this.history, so the assignment above must come first.
        updatePermissions();

        if (fromService) {
            MainFeedHistoryHolder historyHolder = new MainFeedHistoryHolder(history);
            EventBus.getDefault().post(historyHolder);
        }

        // event
        if(history.getEventId() != null && !TextUtils.isEmpty(history.getEventId()))
        {
            // The event id is trimmed and parsed as a double to pick the icon, e.g. " 3 " becomes
            // 3.0; a non-numeric id throws NumberFormatException here.
            int drawableWrap = AppSettings.getBigEventIconNormal(Double.parseDouble(history.getEventId().trim()));
            getView().showEvent(View.VISIBLE, drawableWrap,history.getEventName());

        } else {
            getView().showEvent(View.GONE,0,"");

        }
        // photos and video
        // show photos
        List<Attachment> fileUrls = history.getFileUrls();
        String fileType = history.getFileType();
        // A "photo" entry with no attachments hides the photo area, and a "video" entry shows only
        // its first attachment. Any other type, "text" included, calls neither showPhotos nor
        // showVideo.
        if (fileType.equals("photo")) {
            if (fileUrls != null && fileUrls.size() > 0) {
                getView().showPhotos(View.VISIBLE, fileUrls, this.history);
            } else {
                getView().showPhotos(View.GONE, null, null);
            }
        } else if (fileType.equals("video")) {
            if (fileUrls != null && fileUrls.size() > 0) {
                getView().showVideo(View.VISIBLE, fileUrls.get(0));
            }
        };

        // baby name
        String babyName = history.getBabyName();
        getView().setBabyName(babyName);

        String name = history.getName();
        getView().setName(name);

        // date
        String originalTime = history.getTime();
        String time = DateUtils.formatDate(originalTime);
        getView().setTime(time);

        // content
        String content = history.getContent();
        if (!("text".equals(fileType))) {
            content =  history.getContent();
        }
        getView().setContent(content);


        // thumb up
        liked = isLikedByMe(history.getLikeUsers());
        if (liked) {
            getView().setThumbUpIcon(R.mipmap.icon_main_feed_item_thumb_up_selected);
        } else {
            getView().setThumbUpIcon(R.mipmap.icon_main_feed_item_thumb_up);
        }

        List<LikeUser> likeUsers = history.getLikeUsers();
        if (likeUsers != null && likeUsers.size() > 0) {
            getView().showLikeUsers(View.VISIBLE, likeUsers);
        } else {
            // An empty or null list hides the like row, but the list is still passed through.
            getView().showLikeUsers(View.GONE, likeUsers);
        }

        // comments
        List<Comments> comments = history.getComments();
        boolean hasComment = (comments != null && comments.size() > 0);
        if (hasComment) {
            getView().showCommentList(View.VISIBLE, comments);
        } else {
            getView().showCommentList(View.GONE, null);
        }

        String age = history.getAge();
        getView().setAge(age);
    }

    /**
     * The owner of the entry gets both edit and reply; a non-owner never gets reply. A non-owner
     * gets edit only when the stored auth type is "1" or "2"; otherwise edit is hidden and the
     * view is asked for the overlay permission.
     */
    private void updatePermissions() {
        String userId = history.getUserId();
        String currentUserId = AppSettings.getUserId(context);
        String authType = AppSettings.getAuthType(context);
        if (userId.equals(currentUserId)) {
            getView().setEditVisible(View.VISIBLE);
            getView().setReplyVisible(View.VISIBLE);
        } else {
            if (authType.equals("1") || authType.equals("2")) {
                getView().setEditVisible(View.VISIBLE);
            } else {
                getView().setEditVisible(View.GONE);
                getView().requestOverlayPermission();
            }
            getView().setReplyVisible(View.GONE);
        }
    }

    /**
     * Returns true on the first like user whose id equals the stored current user id, read through
     * the view's context; a null or empty list gives false.
     */
    private boolean isLikedByMe(List<LikeUser> likeUsers) {
        if (likeUsers != null) {
            for (LikeUser user : likeUsers) {
                if (AppSettings.getUserId(getView().getViewContext()).equals(user.getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 提交评论
     * @param draft 草稿
     */
    public void submitComment(final CommentDraft draft, String userId, String babyId, String blogId, String relationId, String content) {
        // Loading is shown here and hidden in onCompleted or onError; a successful reply ends up
        // in addComment.
        getView().showLoading();
        ApiServices.getMainFeedListService()
                .commitComment(userId, babyId, blogId, relationId, content)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<BaseModel<MainFeedCommentModel>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<MainFeedCommentModel> model) {
                        // The auth type from every response is saved before the state check, so
                        // even a rejected response updates the permissions used by
                        // updatePermissions and confirmDeleteComment.
                        AppSettings.setAuthType(context, model.getAuth());
                        // Responses whose state is not "suc" are dropped: onNext never runs,
                        // onCompleted still hides loading, and no message is shown.
                        return model.state.equals("suc");
                    }
                })
                .map(new Func1<BaseModel<MainFeedCommentModel>, MainFeedCommentModel>() {
                    @Override
                    public MainFeedCommentModel call(BaseModel<MainFeedCommentModel> o) {
                        return o.data;
                    }
                })
                .subscribe(new Subscriber<MainFeedCommentModel>() {

                    @Override
                    public void onCompleted() {
                        if (getView() != null) getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(MainFeedCommentModel model) {
                        handleCommentModel(model);
                    }

                    private void handleCommentModel(MainFeedCommentModel model) {
                        if (getView() != null) {
                            // 生成一个新的Comment对象
                            Comments c = CommentFactory.createComment(context, draft, model.getCommentId());
                            // 通知评论列表刷新
                            addComment(c);
                        }
                    }
                });
    }

    public boolean isThumbedUp() {
        return liked;
    }

    public void replyToComment(final CommentDraft draft, String userId, String babyId, String blogId, String relationId, String replyRelationId, String content) {
        getView().showLoading();
        // A PUBLIC comment config maps to "1" and any other type to "2". Note that replyRelationId
        // is passed before relationId in the service call.
        final String type = draft.getCommentConfig().commentType == CommentConfig.Type.PUBLIC ? "1" : "2";
        ApiServices.getMainFeedListService()
                .replyComment(userId, babyId, blogId, replyRelationId, relationId, type, content)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<BaseModel<MainFeedCommentModel>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<MainFeedCommentModel> model) {
                        AppSettings.setAuthType(context, model.getAuth());
                        return model.state.equals("suc");
                    }
                })
                .map(new Func1<BaseModel<MainFeedCommentModel>, MainFeedCommentModel>() {
                    @Override
                    public MainFeedCommentModel call(BaseModel<MainFeedCommentModel> o) {
                        return o.data;
                    }
                })
                .subscribe(new Subscriber<MainFeedCommentModel>() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null) getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(MainFeedCommentModel model) {
                        handleCommentModel(model);
                    }

                    private void handleCommentModel(MainFeedCommentModel model) {
                        if (getView() != null) {
                            // 生成一个新的Comment对象
                            Comments c = CommentFactory.createComment(context, draft, model.getCommentId());
                            // 通知评论列表刷新
                            addComment(c);
                        }
                    }
                });
    }

    /**
     * Appends to the history's own comment list, so later renders and removeComment see the new
     * comment. When the history has no list yet, the comment is shown in a fresh list. Does
     * nothing before an entry is bound.
     */
    private void addComment(Comments comments) {
        if (this.history != null) {
            List<Comments> comments1 = this.history.getComments();
            if (comments1 == null) comments1 = new ArrayList<>();
            comments1.add(comments);
            getView().showComments(comments1);

            CommentsHolder commentsHolder = new CommentsHolder();
            // Subscribers get the blog id as the title and only the single new comment, not the
            // whole list.
            commentsHolder.setTitle(this.history.getBlogId());
            commentsHolder.setComments(comments);

            EventBus.getDefault().post(commentsHolder);
        }
    }

    /**
     * Unlike the comment calls, the state is mapped to a Boolean without a filter, so a rejected
     * delete reaches onNext as false and changes nothing. Network errors only hide loading,
     * without a message.
     */
    public void deleteComment2(String token, String userId, final String commentId, String type) {
        getView().showLoading();
        ApiServices.getMainFeedListService()
                .deleteComment(token, userId, commentId, type)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new Func1<BaseModel<MainFeedCommentModel>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {
                        return mainFeedCommentModelBaseModel.state.equals("suc");
                    }
                })
                .subscribe(new Subscriber<Boolean>(){

                    @Override
                    public void onCompleted() {
                        if (getView() != null) getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) getView().hideLoading();
                    }

                    @Override
                    public void onNext(Boolean ok) {
                        handleResult(ok);
                    }

                    // Only a "suc" response shows the success message and removes the comment
                    // locally.
                    public void handleResult(Boolean isOk) {
                        if (getView() != null && isOk) {
                            getView().showMessage("删除成功");
                            removeComment(commentId);
                        }
                    }
                });
    }

    /**
     * Removes just the first comment whose id matches, then re-renders the list. It posts a
     * NameHolder with the blog id as primary and the comment id as secondary so listeners can drop
     * the same comment.
     */
    private void removeComment(String commentId) {
        List<Comments> comments = this.history.getComments();
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getCommentId().equals(commentId)) {
                comments.remove(i);
                break;
            }
        }
        getView().showComments(comments);

        NameHolder holder = new NameHolder();
        holder.setPrimary(this.history.getBlogId());
        holder.setSecondary(commentId);
        EventBus.getDefault().post(holder);
    }

    /**
     * isLike "1" means like and any other value means unlike, as applyThumbUp reads it. The icon,
     * liked flag and like list change only after the server returns "suc".
     */
    public void thumbUpBlog(String token, String userId, String contentId, final String commentId, final String isLike) {
        getView().showLoading();
        ApiServices.getMainFeedListService()
                .thumbUpComment(token, userId, contentId, commentId, isLike)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new Func1<BaseModel<MainFeedCommentModel>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {
                        return mainFeedCommentModelBaseModel.state.equals("suc");
                    }
                })
                .subscribe(new Subscriber<Boolean>(){

                    @Override
                    public void onCompleted() {
                        if (getView() != null) getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) getView().hideLoading();
                    }

                    @Override
                    public void onNext(Boolean ok) {
                        handleResult(ok);
                    }

                    public void handleResult(Boolean isOk) {
                        if (getView() != null && isOk) {
                            applyThumbUp(isLike);

                        }
                    }
                });
    }

    /**
     * commentPosition indexes the bound history's comment list. A type "1" comment can be deleted
     * when the auth type is "2" or the current user wrote it. Any other type can be deleted only
     * when the current user is its reply critic. In every other case nothing happens.
     */
    public void confirmDeleteComment(int commentPosition) {
        final Comments item = this.history.getComments().get(commentPosition);
        String type = item.getType();
        // 大评论
        if (type.equals("1")) {
            // 权限为2或我的评论
            if (AppSettings.getAuthType(MainApp.getContext()).equals("2")) {
                showDeleteDialog(item);
            } else if (item.getCriticUserId().equals(AppSettings.getUserId(MainApp.getContext()))) {
                showDeleteDialog(item);
            }
        }else {
            // 二级评论
            if (item.getReplyCriticUserId().equals(AppSettings.getUserId(MainApp.getContext()))) {
                showDeleteDialog(item);
            }
        }
    }

    /**
     * Tapping your own comment (critic for type "1", reply critic otherwise) opens the delete
     * dialog instead of the reply input. Otherwise the input opens as a REPLY aimed at that
     * comment id, with the matching display name and list position.
     */
    public void replyToCommentAt(int commentPosition) {
        final Comments item = this.history.getComments().get(commentPosition);
        String type = item.getType();
        // 大评论
        if (type.equals("1")) {
            // 是我的评论
            if (item.getCriticUserId().equals(AppSettings.getUserId(context))) {
                showDeleteDialog(item);
            }else {
                CommentConfig config = new CommentConfig();
                config.commentType = CommentConfig.Type.REPLY;
                config.commentId = item.getCommentId();
                config.criticName = item.getCriticRelationName();
                config.commentPosition = commentPosition;
                getView().openCommentInput(config);
            }
        }else {
            // 二级评论
            if (item.getReplyCriticUserId().equals(AppSettings.getUserId(context))) {
                showDeleteDialog(item);
            }else {
                CommentConfig config = new CommentConfig();
                config.commentType = CommentConfig.Type.REPLY;
                config.commentId = item.getCommentId();
                config.criticName = item.getReplyCriticRelationName();
                config.commentPosition = commentPosition;
                getView().openCommentInput(config);
            }
        }
    }

    /**
     * Deleting from the dialog re-reads the token and user id from AppSettings and passes the
     * comment's type to deleteComment2.
     */
    private void showDeleteDialog(final Comments comments) {
        final CommentDialog dialog = new CommentDialog(context);
        dialog.setDeleteListener(new CommentDialog.OnDeleteListener() {
            @Override
            public void delete() {
                deleteComment2(AppSettings.getToken(context), AppSettings.getUserId(context), comments.getCommentId(), comments.getType());
            }
        });
        dialog.show();
    }

    /**
     * 删除记录
     */
    public void deleteBlog(String token, String userId, String blogId) {
        // Only blogId reaches the repository. On success the view is finished and loading is
        // hidden; on failure loading is just hidden.
        mainRepo.uploadHistory(blogId, new FeedHistorySource.StatusCallback() {
            @Override
            public void onSuccess() {
                getView().finishLoading();
                getView().hideLoading();
            }

            @Override
            public void onFailure() {
                getView().hideLoading();
            }
        });
    }

    public void editRecord() {
        // Module source "5" opens the growth-record editor with its values filled in; any other
        // source is converted into a PublishBlogRequest and opened in PublishBlogActivity in edit
        // mode.
        if (history.getModuleSource().equals("5")) {
            // 成长记录：从内容中解析身高、体重、头围
            String content = history.getContent();
            // Content is split on two spaces, and each piece is matched against the height, weight
            // and head-circumference keywords and parsed. A value with no matching piece stays "".
            String[] dataArray = content.split("  ");
            String height = "";
            String weight = "";
            String head = "";
            for (String item : dataArray) {
                if (item.contains("身高")) {
                    height = PhoneUtils.parseHeight(item);
                }else if (item.contains("体重")) {
                    weight = PhoneUtils.parseWeight(item);
                }else if (item.contains("头围")) {
                    head = PhoneUtils.parseHead(item);
                }
            }
            Intent intent2 = new Intent(context, GrowthRecordPublishActivity.class);
            intent2.putExtra("from", 1);
            intent2.putExtra("head", head);
            intent2.putExtra("weight", weight);
            intent2.putExtra("height", height);
            intent2.putExtra("age", history.getAge());
            intent2.putExtra("recordId", history.getBlogId());
            // Only the text before the first space of the time is sent, e.g. "X Y" becomes "X".
            intent2.putExtra("time", history.getTime().split(" ")[0]);
            context.startActivity(intent2);
        }else {
            PublishBlogRequest r = MainFeedDataHelper.getInstance(context).convertEditData(this.history);
            PublishBlogActivity.startWithRequest(context, r, true, false);
        }
        // Runs in both branches, right after the editor activity is started.
        getView().onEditDone();
    }

    /**
     * Updates the icon and the liked flag, then the like list, then posts a SwappedNameHolder
     * whose primary is the blog id and secondary is isLike, so listeners can mirror the change.
     */
    private void applyThumbUp(String isLike) {
        if (isLike.equals("1")) {
            // thumb up success
            getView().setThumbUpIcon(R.mipmap.icon_main_feed_item_thumb_up_selected);
            liked = true;
        } else {
            getView().setThumbUpIcon(R.mipmap.icon_main_feed_item_thumb_up);
            liked = false;
        }

        updateLikeUsers(isLike);

        SwappedNameHolder holder = new SwappedNameHolder();
        holder.setPrimary(history.getBlogId());
        holder.setSecondary(isLike);
        EventBus.getDefault().post(holder);
    }

    /**
     * A like appends a LikeUser built from the stored user id and relation name; an unlike removes
     * entries whose id equals the current user's id. The row is shown only while the resulting
     * list is non-empty.
     */
    public void updateLikeUsers(String isLike) {
        List<LikeUser> likeUsers = history.getLikeUsers();
        if (isLike.equals("1")) {
            LikeUser user = new LikeUser();
            String userId = AppSettings.getUserId(context);
            String relationName = AppSettings.getRelationName(context);
            user.setUserId(userId);
            user.setRelationName(relationName);
            if (likeUsers == null) {
                likeUsers = new ArrayList<>();
            }
            likeUsers.add(user);
        } else {
            for (int i=0; i<likeUsers.size(); i++) {
                if (likeUsers.get(i).getUserId().equals(AppSettings.getUserId(context))) {
                    likeUsers.remove(i);
                }
            }
        }
        if (likeUsers.size() > 0) {
            getView().showLikeUsers(View.VISIBLE, likeUsers);
        } else {
            getView().showLikeUsers(View.GONE, null);
        }
    }

    /**
     * No loading indicator is shown at the start, but onCompleted and onError hide it. Each
     * response is reduced to its data dict as a MainFeedHistory before it reaches handleHistory.
     */
    public void loadBlogDetail(final Activity activity, String userId, String blogId, String babyId, String relationId, final boolean fromService) {
        ApiServices.getBlogDetailService()
                .getBlogData(userId, blogId, babyId, relationId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new Func1<BaseModel<BlogDetailModel>, MainFeedHistory>() {
                    @Override
                    public MainFeedHistory call(BaseModel<BlogDetailModel> blogDetailModelBaseModel) {
                        return blogDetailModelBaseModel.data.getDataDict();
                    }
                })
                .subscribe(new Subscriber<MainFeedHistory>() {

                    @Override
                    public void onCompleted() {
                        if (getView() != null) getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showMessage(e.getMessage());
                            // A failed load shows the error text and then finishes the view.
                            getView().finishLoading();
                        }
                    }

                    @Override
                    public void onNext(MainFeedHistory _history) {
                        handleHistory(_history);
                    }

                    public void handleHistory(MainFeedHistory history) {
                        if (getView() != null) {
                            if (history != null) {
                                // The auth type is stored before binding because updatePermissions
                                // reads it during bindFeed.
                                AppSettings.setAuthType(activity, history.getAuth());
                                MainFeedPresenter.this.bindFeed(history, fromService);
                            } else {
                                // A null entry means the record is gone, so a toast is shown and
                                // the view is finished instead of binding.
                                ToastUtils.showToast("该记录已被删除");
                                getView().finishLoading();
                            }
                        }
                    }
                });
    }
}
