/*
 * Shows either the user's or the baby's avatar full screen in a zoomable PhotoView, chosen by the
 * "type" intent extra. initData hides the title bar, loads the matching avatar with Glide, falling
 * back to a default icon on error, and sets a caption; the back view finishes the screen.
 */
package com.talvatia.wjyb.ui.activity;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppConfig;

import uk.co.senab.photoview.PhotoView;

public class BigIconActivity extends BaseActivity {

    @Bind(R.id.bigicon_iv)
    PhotoView mIcon;
    @Bind(R.id.bigIcon_tv_title)
    TextView mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_icon;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        getTitleBar().setVisible(false);
        String type = getIntent().getStringExtra("type");
        // Only "user" and "baby" are handled; any other value leaves the image and caption as the
        // layout defines them.
        switch (type) {
            case "user":
                Glide.with(this)
                        .load(AppConfig.getUserAvatar())
                        .error(R.mipmap.icon_default)
                        .into(mIcon);
                mTitle.setText("个人头像");
                break;
            case "baby":
                Glide.with(this)
                        .load(AppConfig.getBabyAvatar(this))
                        .error(R.mipmap.icon_default)
                        .into(mIcon);
                mTitle.setText("宝宝头像");
                break;
        }
    }


    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back is enabled, so a gesture dismisses the screen as well as the back view.
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.bigIcon_iv_back)
    public void onViewClicked() {
        finish();
    }
}
