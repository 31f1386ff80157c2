/*
 * Declares the callbacks MessagePresenter drives for a paged message list: the accumulated list,
 * errors, more or no more pages, the empty state and the end of a refresh.
 */
package com.talvatia.wjyb.presenter.message;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.greendao.bean.MessageList;

import java.util.List;

public interface MessageContract {
    interface MessageView extends LoadingView {
        void showMessages(List<MessageList> messageList);
        void showError(String message);

        void showHasMore();
        void showNoMore();

        void finishRefresh();

        void showEmpty();

    }
}
