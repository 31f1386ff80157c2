/*
 * Carries one MainFeedHistory record as its payload. Unlike PublishEvent, the record can be
 * swapped after construction through the setter.
 */
package com.talvatia.wjyb.event;

import com.talvatia.wjyb.greendao.bean.MainFeedHistory;

/**
 * 更新blog数据
 */
public class UpdateBlogEvent {

    private MainFeedHistory history;

    /**
     * No null check, so the history may be null.
     */
    public UpdateBlogEvent(MainFeedHistory history) {
        this.history = history;
    }

    public MainFeedHistory getHistory() {
        return history;
    }

    public void setHistory(MainFeedHistory history) {
        this.history = history;
    }
}
