/*
 * Base for the app's activities. onCreate sets up the window, builds the title bar and content
 * through a ContentDelegate, and obtains a presenter from whichever hook a subclass overrides. It
 * then runs the view hooks. Layout, presenter and view hooks each form a chain of default methods,
 * so any one name in a chain can be overridden. The class also provides a shared loading
 * indicator, toasts, an alert dialog and permission callbacks, and it reports resume and pause to
 * analytics.
 */
package com.talvatia.basic.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.talvatia.basic.MainApplication;
import com.talvatia.basic.R2;
import com.talvatia.basic.manager.LoadingManager;
import com.talvatia.basic.util.ActivityUtils;
import com.talvatia.basic.util.AppManager;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.basic.view.TopBarView;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Common ancestor for all our other activities
 */
public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity implements LoadingView, EasyPermissions.PermissionCallbacks {

    protected P presenter;
    /** The same presenter, under the name the older subclasses read. */
    protected P mPresenter;

    private LoadingManager loadingManager;
    private ContentDelegate delegate;

    public InputMethodManager inputMethodManager;

    public String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * This field refers to the same array object as requiredPermissions, so changing an element
     * through either name changes both.
     */
    public String[] photoPermissions = requiredPermissions;

    public BaseActivity() {
        // The delegate is created here, before onCreate, and keeps a reference to this activity
        // for reading its layout hooks.
        this.delegate = new ActivityDelegate(this);
    }

    protected int getTitleLayoutId() {
        // Returning -1 from an override makes ContentDelegate leave the title bar out, and
        // getTitleBar then returns null.
        return R2.Layout2.ec_title_view_base;
    }

    /*
     * The subclasses come in three dialects and name each hook in one of them; every default
     * below hands on to the next name, so a subclass overrides whichever it uses.
     */
    protected int refreshInfo() { return getLayoutId(); }
    protected int getLayoutId() { return getLayoutResource(); }
    /**
     * -1 tells ContentDelegate to add no content view, so a subclass that overrides none of the
     * three methods gets a screen holding only the title bar.
     */
    protected int getLayoutResource() { return -1; }

    /** Runs after initData and the presenter; the older dialect loads its data last, here. */
    protected void initViews() {
        initView();
        onInitView();
        initToolbar();
        initListener();
        setListener();
        onLoadData2Remote();
    }
    protected void initView() { }
    protected void onInitView() { }
    protected void initToolbar() { }
    protected void initListener() { }
    protected void setListener() { }
    protected void onLoadData2Remote() { }

    protected void initData() { }

    /** A presenter made before the content, for subclasses whose initData already uses it. */
    protected P initPresenter() { return null; }
    /**
     * Called from onCreate only when initPresenter returned null.
     */
    protected P createPresenter() { return onInitLogicImpl(); }
    protected P onInitLogicImpl() { return null; }

    /** Overridden by subclasses written for a swipe-back base; this base has no such switches. */
    public boolean isSwipeBackEnabled() { return false; }
    public boolean isDarkTheme() { return false; }
    public boolean hasTitleBar() { return true; }
    public boolean shouldShowTitleBar() { return true; }

    /**
     * Runs after initViews and before the status bar style is applied. inputMethodManager is still
     * null at this point.
     */
    protected void onPostInit() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs the concrete subclass name, such as "name (LoginActivity.java:0)".
        com.orhanobut.logger.Logger.d("name (%s.java:0)", this.getClass().getSimpleName());
        // Must come before delegate.init, because Android rejects window feature requests after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupBackButton();

        requestOverlayPermission();

        MainApplication.getInstance().registerActivity(this);
        // Both names hold the initPresenter result, or null, so that initData can use the
        // presenter.
        presenter = mPresenter = initPresenter();
        // This sets the content view and then calls initData through ActivityDelegate.onInit. That
        // means initData runs before createPresenter and before initViews.
        delegate.init(savedInstanceState, this);

        // Binds views again now that delegate.init has set the content view.
        ButterKnife.bind(this);
        if (presenter == null) {
            presenter = createPresenter();
        }
        // Keeps the older field pointing at the same presenter after the createPresenter fallback.
        mPresenter = presenter;
        initViews();
        onPostInit();

        // Must run after delegate.init, because it reads the title bar that the delegate inflated.
        applyStatusBarStyle();
        // Assigned last, so this stays null in every hook that onCreate calls before this line.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void requestOverlayPermission() {
        // On API 23 and above, the request is made only if the permission is not yet granted. The
        // result comes back to onRequestPermissionsResult with request code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, 100);
        }

    }

    /**
     * 根据系统版本显示或隐藏状态栏占位view
     */
    private void applyStatusBarStyle() {
        // Below API 19 the placeholder view above the title is shown; on API 19 and above it is
        // hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getTitleBar().setCommonTopViewVisible(true);//显示状态栏占位view
        } else {
            getTitleBar().setCommonTopViewVisible(false);//隐藏状态栏占位view
        }
    }

    protected void setupBackButton() {
        ActivityUtils.setBackButton(this, R2.Color2.back);
    }

    protected <T extends View> T findView(int id) {
        // Unchecked cast: if T does not match the found view, the caller gets a ClassCastException
        // at the assignment.
        return (T) findViewById(id);
    }

    protected <T extends View> T bindView(int id) {
        return findView(id);
    }

    public TopBarView getTitleBar() {
        // Returns null when the title layout was skipped or its root is not a TopBarView.
        return delegate.getTitleBar();
    }

    public TopBarView getTopBarView() {
        return getTitleBar();
    }

    public TopBarView getTitleBarHelper() {
        return getTitleBar();
    }

    /** Shows or hides the status bar over this screen. */
    protected void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only a presenter that still holds a view is detached.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView();
        }

        AppManager.getInstance().removeCurrent();
        MainApplication.getInstance().removeActivity(this);
    }

    public void onBaseContentViewAttach(final View view) {
        // Called by the delegate before onInit, so the content view is set and bound before
        // initData runs.
        setContentView(view);
        ButterKnife.bind(this);
    }

    public void showToast2(String content) {
        ToastUtils.show(content);
    }

    public void showToast(String content) {
        showToast2(content);
    }

    @Override
    public void showLoading() {
        // Each call hides the previous helper before replacing the reference, so hideLoading
        // dismisses the only one shown.
        if (loadingManager != null) {
            loadingManager.hideLoading();
        }
        // A new helper is made for each call, built on this activity.
        loadingManager = new LoadingManager(this);
        loadingManager.showLoading();
    }

    @Override
    public void hideLoading() {
        if (loadingManager != null) {
            loadingManager.hideLoading();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so analytics can measure the time spent on each screen.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    public void showAlertDialog(int iconId, int msgId, DialogInterface.OnClickListener okListener, String okName) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("吾家有宝");
        dialog.setIcon(iconId);
        dialog.setMessage(getResources().getString(msgId));
        // A null listener still dismisses the dialog when the button is tapped.
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton(okName, okListener);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions after the framework's own handling.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

}
