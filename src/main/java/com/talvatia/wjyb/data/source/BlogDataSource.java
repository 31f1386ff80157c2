/*
 * Defines a paged feed load and a delete by blog id, both of which report results through
 * callbacks instead of return values.
 */
package com.talvatia.wjyb.data.source;

import com.talvatia.wjyb.greendao.bean.MainFeedHistory;

import java.util.List;

public interface BlogDataSource {
    void getBlogTaskDatas(int page, String inviteCode, LoadTaskDataCallback callback);

    void deleteBlogById(String blogId, OperateTaskDataCallBack callBack);

    interface LoadTaskDataCallback {

        void onTaskLoaded(List<MainFeedHistory> tasks);

        /**
         * Tells the caller whether pages after the requested one exist.
         */
        void hasMore(boolean isMore);

        void onDataNotAvailable();
    }


    interface OperateTaskDataCallBack {

        void onOperateSucced();

        void onOperateFailed();
    }
}
