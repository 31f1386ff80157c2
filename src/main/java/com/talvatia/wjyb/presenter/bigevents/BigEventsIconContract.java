/*
 * Declares the view callbacks BigEventsIconPresenter uses: an error message, or the event id
 * returned by the icon request.
 */
package com.talvatia.wjyb.presenter.bigevents;

import com.talvatia.basic.base.LoadingView;

public interface BigEventsIconContract {
    interface BigEventsIconView extends LoadingView {
        void showError(String errorMsg);
        void onIconSelected(String eventId);
    }
}
