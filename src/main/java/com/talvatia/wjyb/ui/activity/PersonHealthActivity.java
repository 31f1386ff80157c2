package com.talvatia.wjyb.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;

/**
 * 健康评估: the health appraisal page, shown in a WebView after the appraisal form is saved. The
 * page address comes in the "url" extra, as for WebViewActivity; the tree names no fixed one.
 */
public class PersonHealthActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.webview_Health)
    WebView mWebView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_person_health;
    }

    @Override
    protected void initData() {
        getTitleBar().setup(1, R.drawable.icon_nav_back_tools, -1, null, "",
                "健康评估", "", this);
    }

    @Override
    protected void initViews() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history before leaving the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
