/*
 * Adapts ContentDelegate to a BaseActivity. Layout ids come from the activity's hooks, the
 * inflated root is handed to the activity to become its content view, and the activity's initData
 * runs after that.
 */
package com.talvatia.basic.base;

import android.os.Bundle;
import android.view.View;

public class ActivityDelegate extends ContentDelegate {
    private final BaseActivity activity;

    public ActivityDelegate(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected int getContentLayoutId() {
        return activity.refreshInfo();
    }

    @Override
    protected int getTitleLayoutId() {
        return activity.getTitleLayoutId();
    }

    @Override
    protected View createContentView() {
        // Returning null makes ContentDelegate.init inflate the content layout id instead.
        return null;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        activity.initData();
    }

    @Override
    protected void onRootAttached(View rootView) {
        activity.onBaseContentViewAttach(rootView);
    }
}
