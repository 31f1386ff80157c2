/*
 * Binds MainActivity's tab strip and its first-time introduction image, and sends taps on the
 * image to hideIntroduction. The image view is stored both on the activity and in introductionView
 * here. unbind can then detach its listener after clearing the activity field.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.basic.manager.view.TabStripView;
import com.talvatia.wjyb.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View introductionView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, so the activity field and the click source are the
    // same object.
    view = Utils.findRequiredView(source, R.id.iv_main_feed_first_introduction, "field 'iv_main_feed_first_introduction' and method 'hideIntroduction'");
    target.iv_main_feed_first_introduction = Utils.castView(view, R.id.iv_main_feed_first_introduction, "field 'iv_main_feed_first_introduction'", ImageView.class);
    introductionView = view;
    // Debounced, so a quick double tap on the introduction image calls hideIntroduction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideIntroduction();
      }
    });
    target.navigateTabBar = Utils.findRequiredViewAsType(source, R.id.navigateTabBar, "field 'navigateTabBar'", TabStripView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_main_feed_first_introduction = null;
    target.navigateTabBar = null;

    introductionView.setOnClickListener(null);
    introductionView = null;
  }
}
