/*
 * Binds PersonHealthActivity's one WebView field from the id webview_Health, and sets it back to
 * null on unbind.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvatia.wjyb.R;

public class PersonHealthActivity$$ViewBinder<T extends PersonHealthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Resource ids are case-sensitive, so the layout must spell webview_Health with the capital H.
    view = finder.findRequiredView(source, R.id.webview_Health, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview_Health, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
