/*
 * Contract for a history source: loadHistory reports through HistoryCallback's onLoaded, onResult
 * and onError, and uploadHistory reports success or failure through StatusCallback.
 */
package com.talvatia.wjyb.data.feed;

import com.talvatia.wjyb.greendao.bean.MainFeedHistory;

import java.util.List;

public interface FeedHistorySource {

    void loadHistory(int type, String id, HistoryCallback callback);

    void uploadHistory(String fileId, StatusCallback callback);

    interface StatusCallback {

        void onSuccess();

        void onFailure();
    }

    interface HistoryCallback {

        void onError();

        void onLoaded(List<MainFeedHistory> historyList);

        void onResult(boolean hasMore);
    }
}
