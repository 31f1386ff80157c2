/*
 * Wraps one MainFeedHistory given to the constructor and exposes it through getHistory; there is
 * no setter to replace it.
 */
package com.talvatia.wjyb.holder;

import com.talvatia.wjyb.greendao.bean.MainFeedHistory;

public class MainFeedHistoryHolder {
    private MainFeedHistory history;

    public MainFeedHistoryHolder(MainFeedHistory history) {
        this.history = history;
    }

    public MainFeedHistory getHistory() {
        return history;
    }
}
