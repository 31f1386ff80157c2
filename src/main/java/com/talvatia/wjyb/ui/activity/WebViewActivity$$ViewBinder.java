package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvatia.wjyb.R;

/**
 * Binds the web view that shows the page passed in the "url" extra.
 */
public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.webview, "field 'mWebview'");
  }

  @Override
  public void unbind(T target) {
    target.mWebview = null;
  }
}
