/*
 * Static screen with no presenter: the title bar's back button finishes it, and the layout's
 * version text is filled once with the installed version name.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.VersionUtils;
import com.talvatia.wjyb.R;

/**
 * 关于我们: the app's name and installed version, opened from the profile tab.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        // Passing this as the listener routes the back icon's click to onClick, where its id is
        // btn_left.
        getTitleBar().setup(1, R.drawable.icon_nav_back_tools, -1, null, "",
                "关于我们", "", this);
    }

    @Override
    protected void initViews() {
        TextView versionView = (TextView) findViewById(R.id.tv_about_version);
        // The version name is the argument to the about_version format string.
        versionView.setText(getString(R.string.about_version, VersionUtils.getVersionName(this)));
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
