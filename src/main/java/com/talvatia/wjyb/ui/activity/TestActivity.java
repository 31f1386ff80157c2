/*
 * Bare screen that only inflates activity_test; its setup hooks do nothing.
 */
package com.talvatia.wjyb.ui.activity;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;

public class TestActivity extends BaseActivity {


    @Override
    protected int refreshInfo() {
        return R.layout.activity_test;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so no presenter is attached to this screen.
        return null;
    }
}
