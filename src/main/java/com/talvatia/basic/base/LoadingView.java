/*
 * Lets presenters show and hide a loading indicator on their view.
 */
package com.talvatia.basic.base;

/**
 * 处理进度条
 */

public interface LoadingView {

    void showLoading();

    void hideLoading();


}
