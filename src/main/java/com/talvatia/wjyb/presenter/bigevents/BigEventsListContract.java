/*
 * Declares the callbacks BigEventsListPresenter drives: the event list, empty and error states, a
 * second loading hide, and two calls that mark whether more pages remain.
 */
package com.talvatia.wjyb.presenter.bigevents;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.greendao.bean.BigEventsList;

import java.util.List;

public interface BigEventsListContract {
    interface BigEventsListView extends LoadingView {
        void showError(String errorMsg);

        void showEvents(List<BigEventsList> eventList);

        void showEmpty();

        void hideLoading2();

        /**
         * BigEventsListPresenter calls this when the reported total exceeds 20 times the current
         * page, meaning more rows remain.
         */
        void requestOverlayPermission();

        /**
         * Called when, by that same count, no more rows remain.
         */
        void applyStatusBarStyle();
    }

}
