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
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.talvatia.basic.MainApplication;
import com.talvatia.basic.R2;
import com.talvatia.basic.manager.LoadingHelper;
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

    private LoadingHelper loadingManager;
    private ContentDelegate delegate;

    public InputMethodManager inputMethodManager;

    public String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * The delegate calls back into this activity, so it is created before onCreate runs.
     */
    public BaseActivity() {
        this.delegate = new ActivityDelegate(this);
    }

    protected int getTitleLayoutId() {
        return R2.Layout2.ec_title_view_base;
    }

    protected abstract int getContentLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract P createPresenter();

    protected void onPostInit() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The argument is the runtime subclass name, not BaseActivity.
        com.c.a.e.a("name (%s.java:0)", this.getClass().getSimpleName());
        // This must run before delegate.init sets the content view, or the window feature request
        // fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupBackButton();

        requestOverlayPermission();

        MainApplication.getInstance().registerActivity(this);
        // This sets the content view and then calls initData through ActivityDelegate.onInit. That
        // means initData runs before presenter is created and before initViews.
        delegate.init(savedInstanceState, this);

        ButterKnife.bind(this);
        // A presenter that is already set is kept, and createPresenter is not called.
        if (presenter == null) {
            presenter = createPresenter();
        }
        initViews();
        onPostInit();

        // This runs after initViews, and getTitleBar() must not return null here.
        applyStatusBarStyle();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void requestOverlayPermission() {
        // checkSelfPermission and requestPermissions exist only from API 23, hence the version
        // check; 100 is the request code.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, 100);
        }

    }

    /**
     * 根据系统版本显示或隐藏状态栏占位view
     */
    private void applyStatusBarStyle() {
        // Below KitKat the status bar placeholder view in the title bar is shown; otherwise it is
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

    /**
     * The cast is unchecked, so a wrong target type throws ClassCastException where the result is
     * assigned.
     */
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public TopBarView getTitleBar() {
        return delegate.getTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches only a presenter that still holds a view, so a second detach is skipped.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView();
        }

        AppManager.getInstance().removeCurrent();
    }

    /**
     * Called from ContentDelegate.init with the assembled root view; the views are bound once the
     * content is set.
     */
    public void onBaseContentViewAttach(final View view) {
        setContentView(view);
        ButterKnife.bind(this);
    }

    public void showToast2(String content) {
        ToastUtils.show(content);
    }

    @Override
    public void showLoading() {
        // Each call replaces the helper reference, so hideLoading dismisses only the most recently
        // shown one.
        loadingManager = new LoadingHelper(this);
        loadingManager.show();
    }

    @Override
    public void hideLoading() {
        if (loadingManager != null) {
            loadingManager.dismiss();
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
        com.f.a.b_2.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.f.a.b_2.a(this);
    }

    /**
     * msgId is a string resource id. The negative button has no listener and only closes the
     * dialog.
     */
    public void showAlertDialog(int iconId, int msgId, DialogInterface.OnClickListener okListener, String okName) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("吾家有宝");
        dialog.setIcon(iconId);
        dialog.setMessage(getResources().getString(msgId));
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton(okName, okListener);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handed on to EasyPermissions after the framework's own handling.
        EasyPermissions.a(requestCode, permissions, grantResults);
    }

    /**
     * Empty PermissionCallbacks methods; subclasses override them as needed.
     */
    @Override
    public void a(int requestCode, List<String> perms) {
    }


    @Override
    public void b(int requestCode, List<String> perms) {
    }

}
