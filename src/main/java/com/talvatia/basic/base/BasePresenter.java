/*
 * Holds one view reference at a time: attachView replaces it, detachView clears it, and
 * isViewAttached tests it for null.
 */
package com.talvatia.basic.base;

public class BasePresenter<V extends LoadingView> {

    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }


    public V getView() {
        return view;
    }
}
