package com.talvatia.wjyb.presenter.notify;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.adapter.NotifyListAdapter;

/**
 * Contract of the notification list NotifyActivity.
 */
public interface NotifyContract {

    interface View2 extends LoadingView {

        void enableLoadMore();

        void disableLoadMore();

        /** A refresh or a page has been shown. */
        void onLoadComplete();

        void showEmptyView();

        void showContentView();

        void showToast(String msg);

        void setListAdapter(NotifyListAdapter adapter);

        /** Whether notifications older than 30 days stay stored. */
        boolean isCacheEnabled();
    }
}
