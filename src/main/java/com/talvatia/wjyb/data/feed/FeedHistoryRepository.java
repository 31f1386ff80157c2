/*
 * Chooses between a remote and a local FeedHistorySource according to network connectivity at the
 * moment of each call. While online, loadHistory asks the remote source and, for type 1, appends
 * the records still uploading from the local database for the current baby and user. While offline
 * it asks the local source instead. uploadHistory goes to the remote source only and, after
 * success, passes the id on to the local source. Results are relayed unchanged to the caller's
 * callback.
 */
package com.talvatia.wjyb.data.feed;

import android.content.Context;

import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.greendao.daohelper.MainFeedHistoryDaoHelper;

import java.util.Calendar;
import java.util.List;

/**
 * 读取本地或网络消息历史
 */
public class FeedHistoryRepository implements FeedHistorySource {

    /**
     * Process-wide singleton: only the sources and context from the first getInstance call are
     * kept, and later arguments are ignored.
     */
    private static FeedHistoryRepository instance = null;

    private final FeedHistorySource remoteSource;
    private final FeedHistorySource localSource;
    private Context context;
    private Calendar calendar;

    private FeedHistoryRepository(FeedHistorySource remoteSource, FeedHistorySource musicSource, Context context) {
        this.remoteSource = remoteSource;
        // This second source is the one used whenever the device is offline.
        localSource = musicSource;
        this.context = context;
        calendar = Calendar.getInstance();
    }

    public static FeedHistoryRepository getInstance(FeedHistorySource remoteSource, FeedHistorySource musicSource, Context context) {
        if (instance == null) {
            instance = new FeedHistoryRepository(remoteSource, musicSource, context);
        }
        return instance;
    }

    @Override
    public void loadHistory(int type, String date, HistoryCallback feedHistoryCallback) {
        // Connectivity is checked on every call, so the same instance switches sources as the
        // network comes and goes.
        if(NetworkUtils.isNetworkConnected(context)){
            remoteSource.loadHistory(type, date, new HistoryCallback() {
                @Override
                public void onLoaded(List<MainFeedHistory> historyList) {
                    // For type 1, e.g. 10 remote records and 2 uploading ones give 12 items,
                    // remote first; addAll changes the list the remote source handed over. Other
                    // types pass the remote list through unchanged.
                    if (1 == type) {
                        List<MainFeedHistory> historyList2 = MainFeedHistoryDaoHelper.getDaoHelper().getUploadingList(AppSettings.getBabyId(context), AppSettings.getUserId(context));
                        historyList.addAll(historyList2);
                    }
                    feedHistoryCallback.onLoaded(historyList);
                }

                @Override
                public void onResult(boolean hasMore) {
                    feedHistoryCallback.onResult(hasMore);
                }

                @Override

                public void onError() {
                    feedHistoryCallback.onError();
                }
            });
        }else{
            // The date argument is not forwarded when offline.
            localSource.loadHistory(type, "", new HistoryCallback() {
                @Override
                public void onLoaded(List<MainFeedHistory> historyList) {
                    feedHistoryCallback.onLoaded(historyList);
                }

                @Override
                public void onResult(boolean hasMore) {
                    feedHistoryCallback.onResult(hasMore);
                }

                @Override

                public void onError() {
                    feedHistoryCallback.onError();
                }
            });
        }
    }

    @Override
    public void uploadHistory(String hId, StatusCallback statusCallback) {
        // Offline, nothing is uploaded and onFailure fires.
        if(NetworkUtils.isNetworkConnected(context)){
            remoteSource.uploadHistory(hId, new StatusCallback() {
                @Override
                public void onSuccess() {
                    // The local copy is removed only once the remote request succeeds, with a
                    // null callback.
                    localSource.uploadHistory(hId, null);
                    statusCallback.onSuccess();
                }

                @Override
                public void onFailure() {
                    // Remote failure is relayed as is, and the local source is not touched.
                    statusCallback.onFailure();
                }
            });
        } else {
            statusCallback.onFailure();
        }

    }
}
