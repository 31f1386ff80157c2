package com.talvatia.wjyb.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppConfig;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag for the link hand-off and progress lines.
     */
    private static final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * Null if the launching intent carried no "url" extra.
     */
    private String url;

    @Bind(R.id.webview)
    WebView mWebview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter and returns null.
        return null;
    }

    @Override
    protected void initData() {
        loadUrlFromIntent();
    }

    private void loadUrlFromIntent() {
        url = getIntent().getStringExtra("url");

    }

    @Override
    protected void initView() {
        // Passing this activity as the listener routes title bar clicks to onClick below.
        getTitleBar().setup(1, R.drawable.deldete, -1, null, "", "", "", this);
        // The indicator stays up until onPageFinished or onReceivedError hides it.
        showLoading();
        mWebview.loadUrl(url);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        mWebview.getSettings().setJavaScriptEnabled(true);// 是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        mWebview.getSettings().setSupportZoom(false);// 是否可以缩放，默认true
        mWebview.getSettings().setBuiltInZoomControls(false);// 是否显示缩放按钮，默认false
        mWebview.getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
        mWebview.getSettings().setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
        mWebview.getSettings().setAppCacheEnabled(true);// 是否使用缓存
        mWebview.getSettings().setDomStorageEnabled(true);// DOM Storage
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean override = false;
                Intent intent;
                if (url.startsWith("weixin://")) { //weixin://格式的链接交给外部应用打开
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w(TAG, "No activity found to open url", e);
                    }
                    override = true;
                }
                return override;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hideLoading();
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Rebuilds the title bar with the page title in the slot that initView left empty,
                // keeping this activity as the click listener.
                getTitleBar().setup(1, R.drawable.deldete, -1, null, "", title, "", WebViewActivity.this);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress, from 0 to 100, is only logged and drives no visible bar.
                Log.i(TAG, "onProgressChanged = " + newProgress);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the left title bar button is handled; any other id falls through to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.btn_left:
                // The button steps back through web history first and closes the screen only when
                // there is no history left.
                if (mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    finish();
                }

                break;
            default:
                break;
        }
    }


    @Override
    public void finish() {
        // Every close goes through this routing. A logged-out user goes to password login; a
        // logged-in user with no baby id (null or empty, as TextUtils.isEmpty checks) goes to
        // AddBabyActivity; anyone else goes to MainActivity.
        if (AppConfig.isLogin(WebViewActivity.this)) {
            if (TextUtils.isEmpty(AppConfig.getBabyId(WebViewActivity.this))) {
                AddBabyActivity.start(WebViewActivity.this, "", "", false);
            } else {
                MainActivity.start(WebViewActivity.this);
            }
        } else {
            NewLoginPasswordActivity.launch(WebViewActivity.this, "");
        }
        // The activity closes only after the next screen has been started.
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键在网页历史中后退
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // The back key is consumed while web history exists; otherwise the superclass handles
            // it.
            if (mWebview.canGoBack()) {
                mWebview.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean shouldShowTitleBar() {
        return false;
    }
}
