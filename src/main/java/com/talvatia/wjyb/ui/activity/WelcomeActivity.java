/*
 * Launch screen that shows either a channel-specific icon or a swipeable set of welcome pages.
 * createPresenter builds a WelcomePresenter that uses this activity as both its contract view and
 * its first-launch view. initViews then asks the presenter to check for a first launch, and the
 * presenter answers through setShowWelcome and showWelcomePages. On Android 6.0 and later,
 * initData requests any missing permissions under request code 99, the same code that tags
 * initViews for EasyPermissions.
 */
package com.talvatia.wjyb.ui.activity;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.MyViewPagerListener;
import com.talvatia.wjyb.adapter.ViewPagerAdapter;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.mananger.ChannelIcon;
import com.talvatia.wjyb.presenter.welcome.WelcomeContract;
import com.talvatia.wjyb.presenter.welcome.WelcomePresenter;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动页
 */

public class WelcomeActivity extends BaseActivity implements WelcomeContract.WelcomeView, WelcomePresenter.FirstLaunchView {
    private ViewPager welcomeViewPager;
    private ImageView welcomeIcon;

    @Override
    protected BasePresenter createPresenter() {
        // requestOverlayPermission only constructs the WelcomePresenter. initViews casts presenter
        // to WelcomePresenter, so both methods must keep returning that type.
        return requestOverlayPermission();
    }

    @Override
    protected int refreshInfo() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置欢迎页全屏显示
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData() {
        welcomeIcon = (ImageView) findViewById(R.id.welcome_icon);
        welcomeViewPager = (ViewPager) findViewById(R.id.welcome_viewpager);
        /** 设置欢迎页的图片 */
        int channelIcon = ChannelIcon.getChannelIcon(AppSettings.getUmengChannel(this));
        welcomeIcon.setBackgroundResource(channelIcon);
        //Android 6.0以上需判断用户是否开启权限
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(!EasyPermissions.hasPermissions(this,requiredPermissions)){
                requestPermissions(requiredPermissions,99);
            }
        }
    }

    /**
     * Tagged with the same code 99 used by the request in initData, so EasyPermissions can run
     * this method again after those permissions are granted.
     */
    @AfterPermissionGranted(99)
    @Override
    protected void initViews() {
        /**通过这种方式隐藏标题*/
        getTitleBar().setVisible(false);
        ((WelcomePresenter) presenter).setFirstLaunchView(this);
        ((WelcomePresenter) presenter).checkFirstLaunch();
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only passes the result on to the base class; the two EasyPermissions callbacks below are
        // left empty.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List perms) {

    }

    protected WelcomePresenter requestOverlayPermission() {
        return new WelcomePresenter(this, this);
    }

    @Override
    public void showWelcomePages(List<View> views) {
        // Each call installs a new adapter over the given page views, replacing any earlier set.
        welcomeViewPager.setAdapter(new ViewPagerAdapter(views));
        welcomeViewPager.setOnPageChangeListener(new MyViewPagerListener());
    }

    @Override
    public void setShowWelcome(boolean isWelcome) {
        if (isWelcome) {//首次启动
            welcomeIcon.setVisibility(View.GONE);
            welcomeViewPager.setVisibility(View.VISIBLE);
        } else {//非首次启动
            welcomeIcon.setVisibility(View.VISIBLE);
            welcomeViewPager.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from MainApp's tracking once it is destroyed.
        MainApp.getInstance().removeActivity(this);
    }

}
