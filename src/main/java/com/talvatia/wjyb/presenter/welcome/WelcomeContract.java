/*
 * Declares the view contract for the welcome screen: a loading-capable view that receives the
 * inflated welcome pages to show.
 */
package com.talvatia.wjyb.presenter.welcome;

import android.view.View;

import com.talvatia.basic.base.LoadingView;

import java.util.List;

public interface WelcomeContract {
    interface WelcomeView extends LoadingView {
        /**
         * 设置欢迎页面
         */
        void showWelcomePages(List<View> viewList);
    }
}
