/*
 * Drives the main feed screen. It pages feed history through a repository into an accumulated
 * list, loads the baby list and the baby's profile, and posts, replies to, deletes and likes
 * comments through Rx service calls whose results reach the view on the main thread. Nearly every
 * callback checks that a view is still attached before touching it. loadFeeds stores ownerId, and
 * a non-empty ownerId later makes thumbUpComment and openCommentInput refuse with a read-only
 * message. loadBabyInfo caches profile fields in AppSettings and computes daysOld, which
 * markMilestoneRead then uses to clear the matching milestone flag.
 */
package com.talvatia.wjyb.presenter.blogimage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import rx.functions.Func1;
import rx.Subscriber;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.util.Logger;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.data.feed.FeedHistoryRepository;
import com.talvatia.wjyb.data.feed.FeedHistorySource;
import com.talvatia.wjyb.data.mainfeed.local.LocalMainFeedRepository;
import com.talvatia.wjyb.data.mainfeed.remote.RemoteMainFeedRepository;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.mainfeed.BabyInfoModel;
import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;
import com.talvatia.wjyb.data.model.mainfeed.CommentFactory;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedCommentModel;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedDataHelper;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.data.model.response.BabyListResponse;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.greendao.bean.MainFeedRed;
import com.talvatia.wjyb.greendao.daohelper.MainFeedHistoryDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.MainFeedRedDaoHelper;
import com.talvatia.wjyb.holder.BlankRecord;
import com.talvatia.wjyb.holder.CommentDraft;
import com.talvatia.wjyb.upload.FileUploader;
import com.talvatia.wjyb.upload2.UploadManager;
import com.talvatia.wjyb.ui.widget.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFeedPresenter extends BasePresenter<MainFeedContract.MainFeedView> implements MainFeedContract {
    /**
     * Holds every page loaded since the last refresh, including any placeholder entry;
     * refreshFeeds clears it.
     */
    private List<MainFeedHistory> feeds;
    private Context context;
    /**
     * A 1-based page index; loadMoreFeeds raises it before loading, and the error path in
     * loadFeeds lowers it again.
     */
    private int page = 1;
    private int pageSize = 20;
    private FeedHistoryRepository feedRepository;
    /**
     * Whole days since the baby's birthday, set by updateMilestoneBadge and read by
     * markMilestoneRead; it starts at 0.
     */
    private long daysOld;
    /**
     * Set on each loadFeeds; when it is not empty, liking and opening the comment input are
     * refused as read-only.
     */
    private String ownerId = "";
    private boolean firstLoad = true;
    private final int defaultPageSize = 20;
    private int babyPage = 1;
    /**
     * The last profile whose data dictionary was non-null; null until loadBabyInfo succeeds.
     */
    private BabyInfoModel babyInfo;

    public MainFeedPresenter(MainFeedView view, Context context) {
        attachView(view);
        this.context = context;
        // The repository is a shared instance built from the remote and local feed sources.
        this.feedRepository = FeedHistoryRepository.getInstance(RemoteMainFeedRepository.getInstance(context), LocalMainFeedRepository.getInstance(context), this.context);
    }

    /**
     * Loads the current page for ownerId through the repository callback, which can report a list,
     * whether the history changed, or an error.
     */
    public void loadFeeds(String token, String userId, String blogType, String ownerId, final boolean isRefresh) {
        this.ownerId = ownerId;
        feedRepository.loadHistory(this.page, ownerId, new FeedHistorySource.HistoryCallback() {
            @Override
            public void onLoaded(List<MainFeedHistory> feedHistories) {
                // The load can finish after the view detaches; the page is not added to feeds
                // then.
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                getView().showLoadComplete();
                if (feeds == null) {
                    feeds = new ArrayList<>();
                }
                // An empty or null page is replaced by one placeholder entry of file type addbaby,
                // so the view receives one item and is told there is no real content.
                if (feedHistories==null||feedHistories.size() == 0) {
                    MainFeedHistory fakeHistory = new MainFeedHistory();
                    fakeHistory.setBlogId("" + fakeHistory.hashCode());
                    fakeHistory.setFileType("addbaby");
                    if (feedHistories == null) {
                        feedHistories = new ArrayList<>();
                    } else {
                        feedHistories.clear();
                    }
                    feedHistories.add(fakeHistory);
                    getView().setHasContent(false);
                } else {
                    getView().setHasContent(true);
                }
                // The page, placeholder included, is appended to feeds and written to the history
                // DAO, but the view gets only this page, with isRefresh passed through from the
                // caller.
                feeds.addAll(feedHistories);
                MainFeedHistoryDaoHelper.getDaoHelper().insertList(feedHistories);
                getView().showFeeds(feedHistories, isRefresh);

            }

            @Override
            public void onResult(boolean update) {
                if (getView() == null) {
                    return;
                }
                // update reports whether the history changed, and it is shown as an updated or
                // no-update notice.
                if (update) {
                    getView().showUpdated();
                } else {
                    getView().showNoUpdate();
                }
            }

            @Override
            public void onError() {
                // Undoes the increment made by loadMoreFeeds so the same page is requested next
                // time; page 1 is never lowered.
                if (page > 1)
                    page--;
                if (getView() != null) {
                    // Errors still end the loading and load-complete states so the list stops its
                    // indicators.
                    getView().hideLoading();
                    getView().showLoadComplete();
                }
            }
        });
    }

    public void loadBabies() {
        // Requests page babyPage of the baby list with a page size of 20, using the token and user
        // id stored in AppSettings.
        ApiServices.getLoginService().myBabies(AppSettings.getToken(context), AppSettings.getUserId(context), "20", "" + babyPage).enqueue(new Callback<BabyListResponse>() {
            @Override
            public void onResponse(Call<BabyListResponse> call, Response<BabyListResponse> response) {
                if (getView() != null) {
                    getView().hideLoading();
                    if (response != null && response.body() != null) {
                        BabyListResponse babyListResponse = response.body();
                        // The auth type is stored for any parsed body, before the state is
                        // checked; the list goes to the view only when the state is suc.
                        AppSettings.setAuthType(context, babyListResponse.getAuth());
                        if (babyListResponse.getState().equals("suc")) {
                            getView().showBabies(babyListResponse.getData().getList(), babyPage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BabyListResponse> call, Throwable t) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * Resets paging to the first page and drops the accumulated feeds before loading with
     * isRefresh true.
     */
    public void refreshFeeds(String token, String userId, String blogType, String ownerId) {
        if (feeds != null) {
            feeds.clear();
        }
        page = 1;
        pageSize = 20;
        loadFeeds(token, userId, blogType, ownerId, true);
    }

    public void addComment(final CommentDraft commentDraft, String token, String userId, String blogId, String commentContent, String ownerId) {
        // The request runs on the io scheduler and its results arrive on the main thread. The
        // filter stores the returned auth type and drops any response whose state is not suc, so
        // such a reply inserts nothing and only onCompleted hides the loading indicator.
        ApiServices.getMainFeedService().commitComment(token, userId, blogId, commentContent, ownerId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).filter(new Func1<BaseModel<MainFeedCommentModel>, Boolean>() {
            @Override
            public Boolean call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {
                AppSettings.setAuthType(context, mainFeedCommentModelBaseModel.getAuth());
                return mainFeedCommentModelBaseModel.state.equals("suc");
            }
        }).map(new Func1<BaseModel<MainFeedCommentModel>, MainFeedCommentModel>() {
            @Override
            public MainFeedCommentModel call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {
                return mainFeedCommentModelBaseModel.data;
            }
        }).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                if (getView() != null) {
                    // onCompleted also runs after a filtered-out reply, so the loading indicator
                    // clears either way.
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(Object o) {
                // The raw Subscriber receives the mapped MainFeedCommentModel as Object, hence the
                // cast.
                handleComment((MainFeedCommentModel) o);
            }
            public void handleComment(MainFeedCommentModel model) {
                if (getView() != null) {
                    // The new comment is built locally from the draft plus the server's comment id
                    // and inserted at the item position stored in the draft's config.
                    Comments newComment = CommentFactory.createComment(context, commentDraft, model.getCommentId());
                    getView().insertComment(commentDraft.getCommentConfig().itemPosition, newComment);
                }
            }
        });
    }

    public void replyToComment(final CommentDraft commentDraft, String token, String userId, String blogId, String commentContent, String commentId, String ownerId) {
        String type;
        // The reply type sent to the server is 1 for a public comment config and 2 for any other
        // type.
        if (commentDraft.getCommentConfig().commentType == CommentConfig.Type.PUBLIC) {
            type = "1";
        } else {
            type = "2";
        }
        // Same pipeline as addComment: the auth type is saved, non-suc replies are filtered out,
        // and the reply is inserted from the draft with the returned comment id.
        ApiServices.getMainFeedService().replyComment(token, userId, blogId, commentId, commentContent, type, ownerId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).filter(new Func1<BaseModel<MainFeedCommentModel>, Boolean>() {
            @Override
            public Boolean call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {
                AppSettings.setAuthType(context, mainFeedCommentModelBaseModel.getAuth());
                return mainFeedCommentModelBaseModel.state.equals("suc");
            }
        }).map(new Func1<BaseModel<MainFeedCommentModel>, MainFeedCommentModel>() {
            @Override
            public MainFeedCommentModel call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {
                return mainFeedCommentModelBaseModel.data;
            }
        }).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError(throwable.getMessage());
                }
            }

            @Override
            public void onNext(Object o) {
                handleComment((MainFeedCommentModel) o);
            }
            public void handleComment(MainFeedCommentModel model) {
                if (getView() != null) {
                    Comments newComment = CommentFactory.createComment(context, commentDraft, model.getCommentId());
                    getView().insertComment(commentDraft.getCommentConfig().itemPosition, newComment);
                }
            }
        });
    }

    public void deleteComment(final int itemPosition, String token, String userId, final String commentId, String ownerId) {
        // Uses map rather than filter: a non-suc state reaches onNext as false and removes
        // nothing, and the auth type is not updated here.
        ApiServices.getMainFeedService().deleteComment(token, userId, commentId, ownerId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(new Func1<BaseModel<MainFeedCommentModel>, Boolean>() {
            @Override
            public Boolean call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {
                return mainFeedCommentModelBaseModel.state.equals("suc");
            }
        }).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onNext(Object o) {
                handleResult((Boolean) o);
            }
            public void handleResult(Boolean success) {
                if (getView() != null) {
                    if (success) {
                        // The view's error channel shows the success message before the comment is
                        // removed from the item at itemPosition.
                        getView().showError("删除成功");
                        getView().removeComment(itemPosition, commentId);
                    }
                }
            }
        });
    }

    public void thumbUpComment(final int itemPosition, String token, String userId, String blogId, String commentId, final String targetId) {
        // Only an empty ownerId, as set by the last loadFeeds, lets the like go through; otherwise
        // the view gets the read-only message and state, and no request is sent.
        if (!TextUtils.isEmpty(ownerId)) {
            getView().showError(context.getString(R.string.only_read));
            getView().showReadOnly();
            return;
        }
        getView().showLoading();
        // Same map-to-Boolean pipeline as deleteComment; a true result marks targetId, not
        // commentId, as liked on the item.
        ApiServices.getMainFeedService().thumbUpComment(token, userId, blogId, commentId, targetId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(new Func1<BaseModel<MainFeedCommentModel>, Boolean>() {
            @Override
            public Boolean call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {
                return mainFeedCommentModelBaseModel.state.equals("suc");
            }
        }).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onNext(Object o) {
                handleResult((Boolean) o);
            }
            public void handleResult(Boolean success) {
                if (getView() != null) {
                    if (success) {
                        getView().markThumbUp(itemPosition, targetId);
                    }
                }
            }
        });

    }

    public void openCommentInput(CommentConfig config) {
        // Applies the same read-only gate as thumbUpComment; when allowed, the input opens with a
        // bottom height of 0.
        if (!TextUtils.isEmpty(ownerId)) {
            getView().showError(context.getString(R.string.only_read));
            getView().showReadOnly();
            return;
        } else {
            getView().showCommentInput(0, config);
        }
    }

    public void addLocalPublish(PublishBlogRequest publishContent) {
        Logger.info("MainFeedPresenter", "addLocalPublishContent");
        // The feed handed to the view is read back from the history DAO by the request's blog id
        // after convertData runs, not built from the request directly.
        MainFeedDataHelper.getInstance(context).convertData(publishContent);
        MainFeedHistory feedToShow = MainFeedHistoryDaoHelper.getDaoHelper().getMainFeedHistoryByBlogId(publishContent.getBlogId());
        getView().showLocalPublish(feedToShow);


    }

    /**
     * Fetches the baby profile as seen by userId for ownerId and babyId; this method never shows
     * the loading indicator, it only hides it.
     */
    public void loadBabyInfo(String token, String ownerId, String userId, String babyId) {
        ApiServices.getMainFeedService()
                .getRelationShipWithCurrentUser(token, userId, ownerId, babyId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<BaseModel<BabyInfoModel>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<BabyInfoModel> model) {
                        // Responses whose state is not suc are dropped here, so they end in
                        // onCompleted with no profile change.
                        ErrorCodeMapper.getErrorMessage(model.errCode, context);
                        return model.getState().equals("suc");
                    }
                })
                .map(new Func1<BaseModel<BabyInfoModel>, BabyInfoModel>() {
                    @Override
                    public BabyInfoModel call(BaseModel<BabyInfoModel> model) {
                        // The auth type is saved only for successful responses, since the filter
                        // runs first.
                        AppSettings.setAuthType(context, model.getAuth());
                        return model.data;
                    }
                })
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBabyInfo((BabyInfoModel) o);
                    }

                    public void handleBabyInfo(BabyInfoModel babyInfoModel) {
                        if (getView() != null) {
                            // A profile without a data dictionary posts a BlankRecord event on the
                            // default EventBus instead of updating the screen.
                            if (babyInfoModel.getDataDict() == null) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new BlankRecord());
                            } else {
                                // Caches the profile in the field and in AppSettings, and copies
                                // the baby id, gender, name, birthday and relation id into
                                // separate settings; markMilestoneRead later reads the baby id
                                // from there.
                                babyInfo = babyInfoModel;
                                AppSettings.saveBabyInfo(babyInfoModel);
                                AppSettings.setBabyId(context, babyInfoModel.getDataDict().getBabyId());
                                AppSettings.setSex(context, babyInfoModel.getDataDict().getGender());

                                AppSettings.setBabyName(context, babyInfoModel.getDataDict().getName());

                                AppSettings.setBirthday(context, babyInfoModel.getDataDict().getBirthdayLc());
                                AppSettings.setRelationId(context, babyInfoModel.getDataDict().getRelationId());

                                // The relation name is stored only when a user id is saved.
                                if (!TextUtils.isEmpty(AppSettings.getUserId(context))) {
                                    AppSettings.setRelationName(context, babyInfoModel.getDataDict().getRelationName());
                                }

                                // The subscriber count, the red-dot record and the milestone check
                                // read the profile back from AppSettings rather than using
                                // babyInfoModel.
                                BabyInfoModel newInfoModel = AppSettings.getBabyInfo();
                                getView().showBabyAge(babyInfoModel.getDataDict().getAge());
                                getView().showBabyName(babyInfoModel.getDataDict().getName());
                                getView().refreshBabyInfo();
                                if (babyInfoModel.getDataDict().getBgImgUrl() != null) {
                                    String bgImgUrl = babyInfoModel.getDataDict().getBgImgUrl();
                                    // Appends .jpg when it is missing: a url ending in /bg becomes
                                    // /bg.jpg, while one already ending in .jpg is unchanged.
                                    if (!bgImgUrl.endsWith(".jpg")) {
                                        bgImgUrl = bgImgUrl + ".jpg";
                                    }
                                    getView().showBackground(bgImgUrl);
                                } else {
                                    getView().showDefaultBackground();
                                }
                                if (babyInfoModel.getDataDict().getHeadImgUrl() != null) {
                                    getView().showHeadImage(babyInfoModel.getDataDict().getHeadImgUrl());
                                } else {
                                    getView().showDefaultHead();
                                }

                                getView().showSubscribeCount(newInfoModel.getDataDict().getSubsNum());
                                // Inserts a red-dot record for this baby with all four flags
                                // false.
                                MainFeedRed mainFeedRed = new MainFeedRed(newInfoModel.getDataDict().getBabyId(), false, false, false, false);
                                MainFeedRedDaoHelper.getDaoHelper().insert(mainFeedRed);
                                // The milestone check uses the birthday field, not the birthdayLc
                                // value stored above.
                                updateMilestoneBadge(newInfoModel.getDataDict().getBirthday(), newInfoModel.getDataDict().getBabyId());
                            }
                        }
                    }
                });
    }

    /**
     * Sets the red dot only on days 0, 29, 100 and 365, and leaves it as it is on other days. Each
     * of these milestones shows the dot until its DAO flag for the baby is set.
     */
    private void updateMilestoneBadge(String birthday, String babyId) {
        long daysLong = DateUtils.parseToMillis(birthday, "yyyy-MM-dd");
        // Integer division truncates to whole elapsed days: 100.5 days after the parsed birthday
        // is 8,683,200,000 ms, which gives 100.
        daysOld = ((System.currentTimeMillis() - daysLong) / 1000 / 3600 / 24);
        if (daysOld == 0) {
            //出生的第一天
            Logger.info("MainFeedPresenter", "宝宝刚出生");
            if (!MainFeedRedDaoHelper.getDaoHelper().getOneDay(babyId)) {
                getView().setRedDotVisible(View.VISIBLE);
            } else {
                getView().setRedDotVisible(View.GONE);
            }
        } else if (daysOld == 29) {
            //满月
            Logger.info("MainFeedPresenter", "宝宝满月");
            if (!MainFeedRedDaoHelper.getDaoHelper().getOneMonth(babyId)) {
                getView().setRedDotVisible(View.VISIBLE);
            } else {
                getView().setRedDotVisible(View.GONE);
            }
        } else if (daysOld == 100) {
            Logger.info("MainFeedPresenter", "宝宝100天");
            if (!MainFeedRedDaoHelper.getDaoHelper().getOneHundredDay(babyId)) {
                getView().setRedDotVisible(View.VISIBLE);
            } else {
                getView().setRedDotVisible(View.GONE);
            }
        } else if (daysOld == 365) {
            //周岁
            Logger.info("MainFeedPresenter", "宝宝周岁");
            if (!MainFeedRedDaoHelper.getDaoHelper().getOneYear(babyId)) {
                getView().setRedDotVisible(View.VISIBLE);
            } else {
                getView().setRedDotVisible(View.GONE);
            }
        }
    }

    /**
     * Sets the read flag for the milestone that matches daysOld from the last
     * updateMilestoneBadge, using the baby id in AppSettings. Other days change nothing, and
     * before any profile load daysOld is 0.
     */
    public void markMilestoneRead() {
        if (daysOld == 0) {
            //宝宝刚出生
            MainFeedRedDaoHelper.getDaoHelper().updateOneDay(AppSettings.getBabyId(context));

        } else if (daysOld == 29) {
            //宝宝满月
            MainFeedRedDaoHelper.getDaoHelper().updateOneMonth(AppSettings.getBabyId(context));
        } else if (daysOld == 100) {
            //宝宝100天
            MainFeedRedDaoHelper.getDaoHelper().updateOneHundredDay(AppSettings.getBabyId(context));

        } else if (daysOld == 365) {
            //宝宝周岁
            MainFeedRedDaoHelper.getDaoHelper().updateOneYear(AppSettings.getBabyId(context));
        }
    }

    /**
     * Uploads the image under a name built from the current time in milliseconds, then _a_, then
     * the file name, such as 12345_a_bg.png. On success the callback's message is shown as the new
     * background url; a failure shows nothing.
     */
    public void uploadBackground(String token, String userId, String ownerId, String backgroundImage) {
        File file = new File(backgroundImage);
        String saveName = System.currentTimeMillis() + "_" + "a" + "_" + file.getName();
        FileUploader.getInstance().uploadPhoto("3", saveName, backgroundImage, new UploadManager.ResultCallback() {
            @Override
            public void onResult(boolean result, String msg) {
                if (result && getView() != null) {
                    getView().showBackgroundUploaded();
                    getView().showBackground(msg);
                }
            }
        });
    }

    /**
     * Moves to the next page before loading, and back if the load fails; feeds gets the new page
     * added to it.
     */
    public void loadMoreFeeds(String token, String userId, String blogType, String ownerId) {
        page++;
        loadFeeds(token, userId, blogType, ownerId, false);
    }

    /**
     * The listener is attached after show, and the dialog uses the given context, not the
     * presenter's.
     */
    public void showActionDialog(Context context, ConfirmDialog.OnSureListener listener) {
        ConfirmDialog actionDialog = new ConfirmDialog(context, null);
        actionDialog.setMessage(context.getResources().getString(R.string.check_up));
        actionDialog.setTitle(context.getResources().getString(R.string.warn));
        actionDialog.setConfirmText(context.getResources().getString(R.string.set_up));
        actionDialog.show();
        actionDialog.setSureListener(listener);
    }

    /**
     * Returns the last profile that had a data dictionary, or null before one arrives.
     */
    public BabyInfoModel getBabyInfo() {
        return babyInfo;
    }
}
