/*
 * Base activity that gets a LifecycleHelper from the subclass after the base onCreate and forwards
 * resume, destroy and the back key to it. Each forward is skipped when the factory returns null,
 * leaving default behaviour.
 */
package com.talvatia.wjyb.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.lifecycle.LifecycleHelper;

/**
 * 描述：需要携带生命周期类的活动继承此类
 */

public abstract class CarryLifecycleBaseActivity<P extends BasePresenter> extends BaseActivity<P> {
    private LifecycleHelper lifecycleHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate returns, so anything the base class runs during onCreate
        // happens before the helper exists.
        lifecycleHelper = createLifecycleHelper();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lifecycleHelper!=null){
            lifecycleHelper.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lifecycleHelper!=null){
            lifecycleHelper.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // With a helper present, the back key is consumed and only the helper's onBackPressed
        // runs; super.onKeyDown is skipped, so default back handling does not happen here.
        if (keyCode == KeyEvent.KEYCODE_BACK&&lifecycleHelper!=null) {
            lifecycleHelper.onBackPressed();
            result = true;
        }else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public abstract LifecycleHelper createLifecycleHelper();
}
