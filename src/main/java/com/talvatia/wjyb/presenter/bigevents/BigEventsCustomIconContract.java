/*
 * Declares the single extra view callback, showIcons, that BigEventsCustomIconPresenter calls on
 * top of the LoadingView methods.
 */
package com.talvatia.wjyb.presenter.bigevents;

import com.talvatia.basic.base.LoadingView;

public interface BigEventsCustomIconContract {
    interface BigEventsCustomIconView extends LoadingView {
        void showIcons();
    }
}
