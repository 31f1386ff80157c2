/*
 * Drives the main feed screen as the presenter behind MainFeedConstract.View: it pages feed
 * records from BlogTaskRepository, marks them with day and year header flags, stores them through
 * MainFeedHistoryDaoHelper and hands them to the view. Comment, reply, delete and like actions go
 * to the main-feed API through RxJava chains that run on an IO thread and report back on the
 * Android main thread. The baby list and the header background upload use Retrofit callbacks
 * instead. Paging state (page, daylist, headMap, mHeadId) is shared across loads and reset by
 * refreshData, and the invite code from the last feed load switches likes and comment entry into a
 * read-only mode. The relationship call stores baby details in ApiConstants and sets the day count
 * that cancelRed later relies on.
 */
package com.talvatia.wjyb.presenter.mianfeed;

import android.content.Context;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.LogUtils;
import com.talvatia.basic.utils.TimeUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.mainfeed.BabyInfoModel;
import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;
import com.talvatia.wjyb.data.model.mainfeed.CommentFactory;
import com.talvatia.wjyb.data.model.mainfeed.HeadBgModel;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedCommentModel;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedDataHelper;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.data.model.response.BabyListResponse;
import com.talvatia.wjyb.data.source.BlogDataSource;
import com.talvatia.wjyb.data.source.BlogTaskRepository;
import com.talvatia.wjyb.data.source.local.BlogLocalDataSource;
import com.talvatia.wjyb.data.source.remote.BlogRemoteDataSource;
import com.talvatia.wjyb.event.CommitCommentEvent;
import com.talvatia.wjyb.event.ReleaseRelativeEvent;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.greendao.bean.MainFeedRed;
import com.talvatia.wjyb.greendao.daohelper.MainFeedHistoryDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.MainFeedRedDaoHelper;
import com.talvatia.wjyb.ui.widget.MyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Extends BasePresenter, whose attachView and getView hold the view; most asynchronous callbacks
 * here check getView() for null before touching it.
 */
public class MainFeedPresenter extends BasePresenter<MainFeedConstract.View> implements MainFeedConstract {
    private Context mContext;
    private BlogTaskRepository repository;
    /**
     * Every record handed to the view since the last refresh; it is created on the first delivered
     * page, and refreshData clears it rather than replacing it.
     */
    private List<MainFeedHistory> itemList;
    /**
     * One-based page number sent to the repository; loadMoreFeedListData increments it before
     * loading, and onDataNotAvailable steps it back.
     */
    private int page = 1;

    private static final String TAG = "MainFeedPresenter";
    private int LOAD_COUNT = 20;
    private BabyInfoModel babyInfo;
    /**
     * Invite code from the most recent loadFeedListData call; a non-empty value makes
     * thumUpComment and showEditTextBody refuse and send the user to login.
     */
    private String inviteCode = "";

    /**
     * Page size and page number for getBabyList, sent to the API as decimal strings.
     */
    private final int babyNum = 20;
    private int babyPag = 1;

    /**
     * Day keys (the time text before its first space) that already received a date header since
     * the last refresh, so each day is marked once across all pages.
     */
    private List<String> daylist = new ArrayList<String>();
    /**
     * Maps a year string to the header id given to its records; together with mHeadId it keeps one
     * id per year across pages.
     */
    private Map<String, Integer> headMap = new HashMap<String, Integer>();
    /**
     * Next header id to hand out; it starts at 1 and grows by one per new year. refreshData clears
     * headMap but leaves this counter, so ids continue from their last value.
     */
    private int mHeadId = 1;
    /**
     * Whole days since the baby's birthday, written by calculateIsShowBigRed and read by
     * cancelRed; it is 0 until the first calculation.
     */
    private long day;


    /**
     * Attaches the view first, then builds the repository from the remote and local blog sources,
     * each obtained through its getInstance factory.
     */
    public MainFeedPresenter(MainFeedConstract.View view, Context context) {
        attachView(view);
        mContext = context;

        BlogDataSource remoteDataSource = BlogRemoteDataSource.getInstance(context);
        BlogDataSource localDataSource = BlogLocalDataSource.getInstance(context);
        repository = BlogTaskRepository.getInstance(remoteDataSource, localDataSource, mContext);
    }

    @Override
    public void loadHeadData() {
    }



    @Override
    public void loadFeedListData(String token, String userId, String babyId, String invitecode) {
        inviteCode = invitecode;
        // Requests the current page; the invite code goes to the repository and is also kept so
        // that later actions can check for read-only mode.
        repository.getBlogTaskDatas(page, invitecode, new BlogDataSource.LoadTaskDataCallback() {
            @Override
            public void onTaskLoaded(List<MainFeedHistory> tasks) {
                // Loading and pull-to-refresh indicators are cleared for every delivered page,
                // before the records are processed.
                getView().hideLoading();
                getView().refreshComplete();
                if (itemList == null)
                    itemList = new ArrayList<MainFeedHistory>();

                // A null or empty page, whether first or later, becomes a single record with file
                // type addbaby, so the view still gets one row; its blog id is its own hash code,
                // which keeps the id non-empty.
                if(tasks == null || tasks.size() == 0) {
                    if (tasks == null)
                        tasks = new ArrayList<MainFeedHistory>();
                    MainFeedHistory feedHistory = new MainFeedHistory();
                    feedHistory.setBlogId(""+feedHistory.hashCode());
                    feedHistory.setFileType("addbaby" );
                    tasks.add(feedHistory);
                }


                // wrapTimeData flags the records in place and returns the same list, so the
                // flagged records are what get appended, stored and shown; only the new page goes
                // to notifyAdapter, not the whole itemList.
                List<MainFeedHistory> wrap_list = wrapTimeData(tasks);
                itemList.addAll(wrap_list);
                MainFeedHistoryDaoHelper.getDaoHelper().insertList(wrap_list);
                getView().notifyAdapter(wrap_list);

            }

            @Override
            public void hasMore(boolean isMore) {
                // The repository decides whether more pages exist, and the view shows or hides its
                // load-more footer to match.
                if (isMore) {
                    getView().showLoadMoreView();
                } else {
                    getView().hideLoadMoreView();
                }
            }

            @Override
            public void onDataNotAvailable() {
                // Undoes the increment made by loadMoreFeedListData, so the next load-more asks
                // for the same page again; page 1 is never pushed below 1.
                if (page > 1)
                    page--;
                getView().hideLoading();
                getView().refreshComplete();
            }

        });
    }

    @Override
    public void getBabyList() {
        // Token and user id come from ApiConstants rather than from parameters; babyNum and
        // babyPag are sent as strings, here "20" and "1".
        final Call<BabyListResponse> call = ApiFactory.createLoginApi().myBabies(ApiConstants.getToken(mContext), ApiConstants.getUserId(mContext), "" + babyNum, "" + babyPag);
        call.enqueue(new Callback<BabyListResponse>() {
            @Override
            public void onResponse(Call<BabyListResponse> call, Response<BabyListResponse> response) {

                if (getView() != null) {
                    getView().hideLoading();
                    if (response != null && response.body() != null) {

                        BabyListResponse entity = response.body();
                        // Authority is stored from any non-null body before the state check, so an
                        // unsuccessful response still updates it; only state "suc" reaches the
                        // view, together with the requested page number.
                        ApiConstants.setAuthority(mContext,entity.getAuth());
                        if (entity.getState().equals("suc")) {
                            getView().getBabyListSuccess(entity.getData().getList(), babyPag);
                        }
                    }
                }
            }


            @Override
            public void onFailure(Call<BabyListResponse> call, Throwable t) {
                // A network failure only clears the loading indicator; no message is shown.
                if (getView() != null) {
                    getView().hideLoading();

                }

            }
        });

    }

    /**
     * 标记每条记录是否需要显示日期,并设置时间戳
     */
    private List<MainFeedHistory> wrapTimeData(List<MainFeedHistory> list) {
        // A record whose day key is new gets showTime true and its key is remembered, while later
        // records with the same key get false. Records timed "D1 08:00", "D1 21:30" and "D2 09:00"
        // come out true, false, true, and a next page starting with "D2 10:00" gets false because
        // daylist persists across pages.
        for (MainFeedHistory model:list) {
            // Records without a time keep their flags and millisecond time unchanged.
            if(model.getTime() != null) {
                String current_day = model.getTime().split(" ")[0];
                if (!daylist.contains(current_day)) {
                    daylist.add(current_day);
                    model.setShowTime(true);
                }
                else
                    model.setShowTime(false);

                // timeMs is the same time string parsed by TimeUtils.getLongTime.
                model.setTimeMs(TimeUtils.getLongTime(model.getTime()));
            }

        }

        // Year headers are assigned after the day flags, over the same list.
        setHeadId(list);
        return list;
    }

    /**
     * Applies the once-per-day rule of wrapTimeData to a single record and shares daylist with it;
     * unlike wrapTimeData it has no null-time check and sets neither timeMs nor a year header.
     */
    public void checkDaytimeShouldShow(MainFeedHistory list) {
        String current_day = list.getTime().split(" ")[0];
        if (!daylist.contains(current_day)) {
            daylist.add(current_day);
            list.setShowTime(true);
        }
        else
            list.setShowTime(false);

    }

    private void setHeadId(List<MainFeedHistory> list) {
        for (MainFeedHistory model:list) {
            if(model.getTime() != null) {
                // Each distinct year gets the next mHeadId and showYear true on its first record,
                // and later records of that year reuse the id with showYear false. Starting fresh,
                // records from years Y1, Y1, Y2 get ids 1, 1, 2 with showYear true, false, true.
                String year = TimeUtils.convertYMDHms2Y(model.getTime());
                if(!headMap.containsKey(year)) {
                    headMap.put(year, mHeadId);
                    model.setHeadId(mHeadId);
                    mHeadId++;
                    model.setShowYear(true);
                }
                else {
                    model.setHeadId(headMap.get(year));
                    model.setShowYear(false);
                }
            }

        }


    }

    @Override
    public void refreshData(String token, String userId, String babyId, String inviteCode) {
        // Resets all per-list state before loading page 1, so day and year headers are worked out
        // again for the new data.
        if (itemList != null)
            itemList.clear();

        daylist.clear();
        headMap.clear();
        page = 1;
        LOAD_COUNT = 20;
        loadFeedListData(token, userId, babyId, inviteCode);

    }


    @Override
    public void commitComment(final CommitCommentEvent commentEvent, String token, String userId, String blogId, String commentContent) {
        // Runs the request on the IO scheduler and delivers results on the Android main thread, so
        // the subscriber can update the view.
        ApiFactory.createMainFeedApi().commitComment(token, userId, blogId, commentContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<BaseModel<MainFeedCommentModel>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {
                        // Records the returned authority for every response but passes on only
                        // state "suc"; other responses are dropped, so the subscriber gets only
                        // onCompleted, which clears the loading indicator without a message.
                        ApiConstants.setAuthority(mContext,mainFeedCommentModelBaseModel.getAuth());
                        return mainFeedCommentModelBaseModel.state.equals("suc");
                    }
                })
                .map(new Func1<BaseModel<MainFeedCommentModel>, MainFeedCommentModel>() {
                    @Override
                    public MainFeedCommentModel call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {
                        // Unwraps the payload so that onNext receives the comment model alone.
                        return mainFeedCommentModelBaseModel.data;
                    }
                })
                .subscribe(new Subscriber<MainFeedCommentModel>() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null)
                            getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showErrorMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(MainFeedCommentModel model) {
                        if (getView() != null) {
                            // Builds the local comment from the original event plus the id
                            // assigned by the server, and inserts it at the item position carried
                            // in the event's config.
                            Comments item = CommentFactory.createComment(mContext, commentEvent, model.getCommentId());
                            getView().updateAddComment(commentEvent.getConfig().itemPosition, item);
                        }
                    }
                });


    }

    @Override
    public void replyComment(final CommitCommentEvent commentEvent, String token, String userId, String commentContent, String commentId, String blogId) {
        // Public replies are sent as "1" and every other comment type as "2".
        String ifPublicOrPrivate = commentEvent.getConfig().commentType == CommentConfig.Type.PUBLIC ? "1" : "2";
        ApiFactory.createMainFeedApi().replyComment(token, userId, commentId, commentContent, ifPublicOrPrivate, blogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<BaseModel<MainFeedCommentModel>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {
                        // Same filter as commitComment: authority is saved for every response and
                        // only "suc" continues to onNext.
                        ApiConstants.setAuthority(mContext,mainFeedCommentModelBaseModel.getAuth());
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
                        if (getView() != null)
                            getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showErrorMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(MainFeedCommentModel model) {
                        if (getView() != null) {
                            // A reply is added to the list the same way as a new comment, using
                            // the new server comment id.
                            Comments item = CommentFactory.createComment(mContext, commentEvent, model.getCommentId());
                            getView().updateAddComment(commentEvent.getConfig().itemPosition, item);
                        }
                    }
                });
    }

    @Override
    public void deleteComment(final int position, String token, String userId, final String commentId, String type) {
        ApiFactory.createMainFeedApi().deleteComment(token, userId, commentId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<BaseModel<MainFeedCommentModel>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {

                        // There is no filter here: every response maps to true or false, and
                        // onNext ignores false. This call does not update the stored authority.
                        return mainFeedCommentModelBaseModel.state.equals("suc");
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null)
                            getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only clear the loading indicator.
                        if (getView() != null)
                            getView().hideLoading();
                    }

                    @Override
                    public void onNext(Boolean value) {
                        // On success, shows the deleted message through showErrorMessage and
                        // removes the comment by its position and id.
                        if (getView() != null && value) {
                            getView().showErrorMessage("删除成功");
                            getView().updateDeleteComment(position, commentId);
                        }


                    }

                });


    }


    @Override
    public void thumUpComment(final int position, String token, String userId, String blogId, final String isPriseValue) {
        // A non-empty invite code from the last feed load means read-only access: the user sees
        // the only_read message and is sent to login, and no request is made.
        if (!TextUtils.isEmpty(inviteCode)) {
            getView().showErrorMessage(mContext.getString(R.string.only_read));
            getView().jumpToLogin();
        } else
            ApiFactory.createMainFeedApi().thumbUpComment(token, userId, blogId, isPriseValue)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<BaseModel<MainFeedCommentModel>, Boolean>() {
                        @Override
                        public Boolean call(BaseModel<MainFeedCommentModel> mainFeedCommentModelBaseModel) {

                            // Maps the response state to a flag; only true updates the praised
                            // view, echoing back the isPriseValue that was sent.
                            return mainFeedCommentModelBaseModel.state.equals("suc");
                        }
                    })
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            if (getView() != null)
                                getView().hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null)
                                getView().hideLoading();
                        }

                        @Override
                        public void onNext(Boolean value) {
                            if (getView() != null && value) {
                                getView().updatePraisedView(position, isPriseValue);
                            }


                        }

                    });

    }

    @Override
    public void showEditTextBody(CommentConfig config) {
        // Same read-only guard as thumUpComment, applied before the comment input is opened.
        if (!TextUtils.isEmpty(inviteCode)) {
            getView().showErrorMessage(mContext.getString(R.string.only_read));
            getView().jumpToLogin();
        } else {
            // Passes the config through so the view knows which item and comment type the input
            // belongs to.
            getView().updateEditTextBodyVisibility(android.view.View.VISIBLE, config);
        }
    }

    @Override
    public void addLocalPublishContent(PublishBlogRequest modle) {

        LogUtils.i(TAG,"addLocalPublishContent" );
        // The record is looked up by blog id only after convertData has run, so the view receives
        // whatever is stored under that id after conversion.
        MainFeedDataHelper.getInstance(mContext).convertData(modle);
        MainFeedHistory list = MainFeedHistoryDaoHelper.getDaoHelper().getMainFeedHistoryByBlogId(modle.getBlogId());
        getView().updateLocalVideo(list);
    }

    @Override
    public void getRelationShipWithCurrentUser(String token, String bid, String userId, String inviteCode) {
        // Arguments go to the API as token, userId, bid, inviteCode, which is not the parameter
        // order of this method.
        ApiFactory.createMainFeedApi().getRelationShipWithCurrentUser(token, userId,bid, inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<BaseModel<BabyInfoModel>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<BabyInfoModel> babyInfoModelBaseModel) {
                        // The error-message lookup runs for every response and only state "suc"
                        // passes; authority is then saved in the map step, so it is stored for
                        // successful responses only.
                        ErrCodeConstants.getErrMsg(babyInfoModelBaseModel.errCode, mContext);

                        return babyInfoModelBaseModel.getState().equals("suc");
                    }
                })
                .map(new Func1<BaseModel<BabyInfoModel>, BabyInfoModel>() {
                    @Override
                    public BabyInfoModel call(BaseModel<BabyInfoModel> babyInfoModelBaseModel) {
                        ApiConstants.setAuthority(mContext,babyInfoModelBaseModel.getAuth());
                        return babyInfoModelBaseModel.data;
                    }
                })
                .subscribe(new Subscriber<BabyInfoModel>() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null)
                            getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showErrorMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BabyInfoModel babyInfoModel) {
                        if (getView() != null) {


                            // A successful response without a data dictionary is posted on the
                            // EventBus as ReleaseRelativeEvent, and the stored baby details stay
                            // unchanged.
                            if (babyInfoModel.getDataDict()==null){

                                EventBus.getDefault().post(new ReleaseRelativeEvent());
                            }else {
                                // Keeps the model for getBabyInfo and copies id, gender, name,
                                // birthday and relation id into ApiConstants; the relation name is
                                // stored only when a user id is present.
                                babyInfo = babyInfoModel;
                                ApiConstants.setBabyInfo(babyInfoModel);
                                ApiConstants.setBabyId(mContext,babyInfoModel.getDataDict().getBabyId());
                                ApiConstants.setSex(mContext,babyInfoModel.getDataDict().getGender());
                                ApiConstants.setBabyName(mContext,babyInfoModel.getDataDict().getName());

                                ApiConstants.setBirthday(mContext,babyInfoModel.getDataDict().getBirthdayLc());
                                ApiConstants.setRelationId(mContext,babyInfoModel.getDataDict().getRelationId());
                                if (!TextUtils.isEmpty(ApiConstants.getUserId(mContext))){
                                    ApiConstants.setRelationName(mContext,babyInfoModel.getDataDict().getRelationName());
                                }


                                // This local variable shadows the field and is read back from
                                // ApiConstants right after setBabyInfo; the subscriber count, baby
                                // id and birthday used below come from it.
                                BabyInfoModel babyInfo = ApiConstants.getBabyInfo();
                                getView().showBabyage(babyInfoModel.getDataDict().getAge());
                                getView().showBabyName(babyInfoModel.getDataDict().getName());
                                getView().updateInviteView();
                                // Null image URLs fall back to the view's default background and
                                // default head image.
                                if (babyInfoModel.getDataDict().getBgImgUrl() != null) {
                                    getView().loadBackgroundImage(babyInfoModel.getDataDict().getBgImgUrl());
                                } else {
                                    getView().loadBackgroundDefault();
                                }
                                if (babyInfoModel.getDataDict().getHeadImgUrl() != null) {
                                    getView().loadHeadImage(babyInfoModel.getDataDict().getHeadImgUrl());
                                } else {
                                    getView().loadHeadImageDefault();
                                }
                                getView().showRelativeNums(babyInfo.getDataDict().getSubsNum());
                                // Inserts a milestone record for this baby with all four flags
                                // false before checking whether today is a milestone.
                                MainFeedRed mainFeedRed = new MainFeedRed(babyInfo.getDataDict().getBabyId(),false,false,false,false);
                                MainFeedRedDaoHelper.getDaoHelper().insert(mainFeedRed);
                                // Uses getBirthday here, while ApiConstants was given
                                // getBirthdayLc above.
                                calculateIsShowBigRed(babyInfo.getDataDict().getBirthday(),babyInfo.getDataDict().getBabyId());

                            }


                        }
                    }
                });
    }
    private void calculateIsShowBigRed(String birthday,String babyId) {
        // Whole days are floored by integer division: a birthday 100 days and 20 hours ago gives
        // day 100, and one 29 days and 23 hours ago gives 29.
        long birth_time = TimeUtils.dateToStamp(birthday);
        day = (System.currentTimeMillis() - birth_time) / 1000 / (24 * 60 * 60);
        // Only day counts 0, 29, 100 and 365 are checked; for each, the badge is shown unless that
        // milestone's flag is already set for the baby. Any other day leaves the badge as it is.
        if (day == 0) {
            LogUtils.i(TAG,"宝宝刚出生");
            boolean oneDay = MainFeedRedDaoHelper.getDaoHelper().getOneDay(babyId);
            if (!oneDay) {
                getView().showBigEventRed(android.view.View.VISIBLE);
            }else {

                getView().showBigEventRed(android.view.View.GONE);
            }
        } else if (day == 29) {
            LogUtils.i(TAG,"宝宝满月");
            boolean oneMonth = MainFeedRedDaoHelper.getDaoHelper().getOneMonth(babyId);
            if (!oneMonth) {
                getView().showBigEventRed(android.view.View.VISIBLE);
            }else {

                getView().showBigEventRed(android.view.View.GONE);
            }
        } else if (day == 100) {
            LogUtils.i(TAG,"宝宝100天");
            boolean oneHundredDay = MainFeedRedDaoHelper.getDaoHelper().getOneHundredDay(babyId);
            if (!oneHundredDay) {
                getView().showBigEventRed(android.view.View.VISIBLE);
            }else {

                getView().showBigEventRed(android.view.View.GONE);
            }
        } else if (day == 365) {
            LogUtils.i(TAG,"宝宝周岁");
            boolean oneYear = MainFeedRedDaoHelper.getDaoHelper().getOneYear(babyId);
            if (!oneYear) {
                getView().showBigEventRed(android.view.View.VISIBLE);
            }else {
                getView().showBigEventRed(android.view.View.GONE);
            }
        }
    }

    @Override
    public void cancelRed() {


        // Sets the flag for the milestone that the last calculateIsShowBigRed matched, so a later
        // calculation on the same day hides the badge. The baby id comes from ApiConstants, which
        // the relationship load set, and while day is still 0 from construction the first branch
        // is taken.
        if (day == 0) {
            MainFeedRedDaoHelper.getDaoHelper().updateOneDay(ApiConstants.getBabyId(mContext));
        } else if (day == 29) {
            MainFeedRedDaoHelper.getDaoHelper().updateOneMonth(ApiConstants.getBabyId(mContext));
        } else if (day == 100) {
            MainFeedRedDaoHelper.getDaoHelper().updateOneHundredDay(ApiConstants.getBabyId(mContext));
        } else if (day == 365) {
            MainFeedRedDaoHelper.getDaoHelper().updateOneYear(ApiConstants.getBabyId(mContext));
        }


    }

    @Override
    public void upLoadHeadBgImage(String token, String userId, String babyId, String image_path) {
        // The image is sent as a multipart form part named imageName, with a file name made
        // distinct by the current time in milliseconds; all other fields are plain-text parts.
        File img = new File(image_path);
        RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), img);
        MultipartBody.Part imageBody_part = MultipartBody.Part.createFormData("imageName", "head_bg" + System.currentTimeMillis(), imgBody);
        RequestBody resToekn = RequestBody.create(MediaType.parse("text/plain"), token);
        RequestBody resUserId = RequestBody.create(MediaType.parse("text/plain"), userId);
        RequestBody resbabyId = RequestBody.create(MediaType.parse("text/plain"), babyId);
        // Both the size field and the range field carry the file length in bytes as a decimal
        // string; for a 2048-byte file both are "2048".
        RequestBody resFileSize = RequestBody.create(MediaType.parse("text/plain"), img.length() + "");
        RequestBody resFileRang = RequestBody.create(MediaType.parse("text/plain"), img.length() + "");
        ApiFactory.createMainFeedApi().uploadBabyHeadBgImage(resToekn, resUserId, resbabyId, resFileSize, resFileRang, imageBody_part).enqueue(new Callback<BaseModel<HeadBgModel>>() {
            @Override
            public void onResponse(Call<BaseModel<HeadBgModel>> call, Response<BaseModel<HeadBgModel>> response) {
                // Only a response with a non-null body and data updates the view: it asks the view
                // to reload baby data and shows the new background URL at once.
                if (getView() != null && response.body() != null && response.body().data != null) {
                    String bgImgUrl = response.body().data.getBgImgUrl();
                    getView().getBabyData();
                    getView().loadBackgroundImage(bgImgUrl);
                }
            }


            @Override
            public void onFailure(Call<BaseModel<HeadBgModel>> call, Throwable t) {
                // Network failures show the throwable's message.
                if (getView() != null)
                    getView().showErrorMessage(t.getMessage());
            }
        });

    }

    @Override
    public void loadMoreFeedListData(String token, String userId, String babyId, String mInviteCode) {
        // Advances the page before loading; if the repository then reports no data,
        // onDataNotAvailable steps it back.
        page++;
        loadFeedListData(token, userId, babyId, mInviteCode);

    }

    @Override
    public void ShowMyDialog(Context context, MyDialog.MyDialogCallBack lister) {
        // Builds the warning dialog from string resources and shows it; the callback is attached
        // after show, while the dialog is already on screen.
        MyDialog myDialog = new MyDialog(context, null);
        myDialog.setContent(context.getResources().getString(R.string.check_up));
        myDialog.setTitle(context.getResources().getString(R.string.warn));
        myDialog.setButton(context.getResources().getString(R.string.set_up));
        myDialog.show();
        myDialog.setCallBack(lister);
    }


    /**
     * Null until getRelationShipWithCurrentUser receives a successful response that has a data
     * dictionary.
     */
    public BabyInfoModel getBabyInfo() {
        return babyInfo;
    }
}
