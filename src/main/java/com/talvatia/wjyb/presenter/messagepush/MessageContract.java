/*
 * Declares the contract between the message-push list screen and its presenter: the presenter
 * queries pages, refreshes, loads more and deletes, and reports results back through the View
 * callbacks.
 */
package com.talvatia.wjyb.presenter.messagepush;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.greendao.bean.MessageList;

import java.util.List;

public interface MessageContract {
    interface View extends BaseView {


        void querySuc(List<MessageList> msg);

        void queryErr(String errMsg);

        void refreshComplete();

        void showLoadMoreView();

        void hideLoadMoreView();

        /**
         * 没有数据 页面默认值
         */
        void showNoData();
    }


    /**
     * 查询消息推送列表界面
     */
    void queryMsg(String token, String userId, String num, String page, String messageType);

    /**
     * 下拉刷新
     */
    void refreshData(String sourceType);

    /**
     * 加载更多
     */
    void loadMoreData();

    /**
     * Takes no page or message id, only the user and a message type.
     */
    void delMsg(String token, String userId, String messageType);
}
