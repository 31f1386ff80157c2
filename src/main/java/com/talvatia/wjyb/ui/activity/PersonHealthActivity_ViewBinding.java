/*
 * Binds the health page's WebView into PersonHealthActivity.mWebView, failing fast if the layout
 * lacks it, and clears the field again on unbind().
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

public class PersonHealthActivity_ViewBinding implements Unbinder {
  private PersonHealthActivity target;

  @UiThread
  public PersonHealthActivity_ViewBinding(PersonHealthActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_Health, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonHealthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() throw rather than run again.
    this.target = null;

    target.mWebView = null;
  }
}
