/*
 * Views that can show and hide a loading indicator on top of LoadingView.
 */
package com.talvatia.basic.base;

public interface BaseView extends LoadingView {
    void showLoading();
    void hideLoading();
}
