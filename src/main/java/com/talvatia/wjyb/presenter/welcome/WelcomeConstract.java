/*
 * Contract for the welcome screen: the presenter builds the guide pages and hands their views to
 * the screen's pager.
 */
package com.talvatia.wjyb.presenter.welcome;

import com.talvatia.basic.base.BaseView;

import java.util.List;

public interface WelcomeConstract {

    interface View extends BaseView {
        //设置引导页的视图列表
        void setAdapterForViewpager(List<android.view.View> views);
    }

    public void showWelcomeUI();

}
