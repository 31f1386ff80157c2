/*
 * Local FeedHistorySource backed by the greenDAO helpers. loadHistory reads every stored feed
 * entry for the current user and baby and hands the list to the callback. uploadHistory deletes
 * one blog, with its attachments and like users, from the local tables. Both build an Observable
 * whose work runs on an io thread and whose result is observed on the main thread. A single lazily
 * created instance holds the Context used for AppSettings lookups.
 */
package com.talvatia.wjyb.data.mainfeed.local;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.feed.FeedHistorySource;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.greendao.daohelper.AttachmentDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.LikeUserDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.MainFeedHistoryDaoHelper;

import java.util.List;

public class LocalMainFeedRepository implements FeedHistorySource {

    private Context context;
    /**
     * Created by the first getInstance call and keeps that call's Context; any Context passed in
     * later is ignored.
     */
    private static LocalMainFeedRepository sInstance = null;

    private LocalMainFeedRepository(Context context) {
        this.context = context;
    }

    public static LocalMainFeedRepository getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalMainFeedRepository(context);
        }
        return sInstance;
    }

    @Override
    public void loadHistory(final int page, String itemId, final HistoryCallback callback) {
        //查询全部本地数据
        Observable.create(new Observable.OnSubscribe<List<MainFeedHistory>>() {
            @Override
            public void call(Subscriber<? super List<MainFeedHistory>> subscriber) {
                List<MainFeedHistory> mainFeedHistoryList;
                // This runs on an io thread because of subscribeOn below, and user id and baby id
                // are read from AppSettings on each load.
                mainFeedHistoryList = MainFeedHistoryDaoHelper.getDaoHelper().getMainFeedListById(
                        AppSettings.getUserId(context), AppSettings.getBabyId(context));
                // Emits one list, so onLoaded runs once on the main thread; this source never
                // calls onResult.
                subscriber.onNext(mainFeedHistoryList);
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MainFeedHistory>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava routes an exception thrown by the DAO inside call to this method,
                        // so the caller gets onError instead of a crash.
                        callback.onError();
                    }

                    @Override
                    public void onNext(List<MainFeedHistory> mainFeedModelList) {
                        callback.onLoaded(mainFeedModelList);
                    }
                });

    }

    /**
     * Runs the three local deletions for one blog id on an io thread in the order shown; the
     * result is observed on the main thread and discarded.
     */
    @Override
    public void uploadHistory(final String blogId, StatusCallback callback) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                //delete this blog
                MainFeedHistoryDaoHelper.getDaoHelper().deleteBlogByBlogId(blogId);
                //delete this blog attachments
                AttachmentDaoHelper.getAttachmentDaoHelper().deleteAttachmentsByBlogId(blogId);
                //delete this blog like users
                LikeUserDaoHelper.getLikeUserDaoHelper().deleteLikeUsersByBlogid(blogId);
                // The null item only signals that the deletions have finished.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }
}
