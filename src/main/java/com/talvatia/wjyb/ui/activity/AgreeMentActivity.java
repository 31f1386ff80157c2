/*
 * Shows the agreement layout as is, with no presenter and nothing set up in initViews; only the
 * back icon reacts, closing the screen.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;

/**
 * 用户协议: the user agreement text, opened from the register screen.
 */
public class AgreeMentActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initData() {
        // The title bar reports its clicks to this activity, and onClick finishes it for btn_left;
        // other ids fall through the switch untouched.
        getTitleBar().setup(1, R.drawable.icon_nav_back_tools, -1, null, "",
                "用户协议", "", this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }
}
