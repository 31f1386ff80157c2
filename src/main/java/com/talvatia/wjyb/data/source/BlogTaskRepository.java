/*
 * Implements the feed data source by choosing a remote or a local source on each call, based on
 * the current network state. The load path forwards every callback from the chosen source
 * unchanged to the caller. The delete path needs the network: it deletes remotely first and then
 * removes the local copy. The instance is a static singleton that holds the two sources and a
 * Context.
 */
package com.talvatia.wjyb.data.source;

import android.content.Context;

import com.talvatia.basic.utils.NetWorkUtils;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;

import java.util.List;

/**
 * Concrete implementation to work remote datasource and local datasource.
 */
public class BlogTaskRepository implements BlogDataSource {
    /**
     * The first getInstance call fixes the sources and context; the arguments of later calls are
     * ignored until destoryInstance sets this back to null.
     */
    private static BlogTaskRepository INSTANCE = null;
    private final BlogDataSource mRemoteDataSource;
    private final BlogDataSource mLocalDataSource;
    private Context context;

    private BlogTaskRepository(BlogDataSource mRemoteDataSource, BlogDataSource mLocalDataSource, Context context) {
        this.mRemoteDataSource = mRemoteDataSource;
        this.mLocalDataSource = mLocalDataSource;
        this.context = context;
    }

    public static BlogTaskRepository getInstance(BlogDataSource mRemoteDataSource, BlogDataSource mLocalDataSource, Context context) {
        if (INSTANCE == null) {
            INSTANCE = new BlogTaskRepository(mRemoteDataSource, mLocalDataSource, context);
        }
        return INSTANCE;
    }

    /**
     * After this, the next getInstance call builds a new repository from its own arguments.
     */
    public static void destoryInstance() {
        INSTANCE = null;
    }

    @Override
    public void getBlogTaskDatas(final int page, String inviteCode, final LoadTaskDataCallback callback) {
        // Connectivity is checked once per call, so a single load comes entirely from one source.
        if (NetWorkUtils.isNetworkConnected(context)) {
            mRemoteDataSource.getBlogTaskDatas(page, inviteCode, new LoadTaskDataCallback() {
                @Override
                public void onTaskLoaded(List<MainFeedHistory> tasks) {
                    callback.onTaskLoaded(tasks);
                }

                @Override
                public void hasMore(boolean isMore) {
                    callback.hasMore(isMore);
                }

                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });
        } else {
            // The local source is always given an empty invite code, whatever the caller passed.
            mLocalDataSource.getBlogTaskDatas(page, "", new LoadTaskDataCallback() {
                @Override
                public void onTaskLoaded(List<MainFeedHistory> tasks) {
                    callback.onTaskLoaded(tasks);
                }

                @Override
                public void hasMore(boolean isMore) {
                    callback.hasMore(isMore);
                }

                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });
        }
    }

    @Override
    public void deleteBlogById(final String blogId, final OperateTaskDataCallBack callBack) {
        // Offline, nothing is deleted and callBack reports failure.
        if (NetWorkUtils.isNetworkConnected(context)) {
            mRemoteDataSource.deleteBlogById(blogId, new OperateTaskDataCallBack() {
                @Override
                public void onOperateSucced() {
                    // The local copy is removed only once the remote delete succeeds, without a callback.
                    mLocalDataSource.deleteBlogById(blogId, null);
                    callBack.onOperateSucced();
                }

                @Override
                public void onOperateFailed() {
                    callBack.onOperateFailed();
                }
            });
        } else {
            callBack.onOperateFailed();
        }
    }
}
