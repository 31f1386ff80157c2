/*
 * Connects AdsSplashActivity's three view fields to the layout and routes taps on the skip label
 * and the banner image to skipCountDown and clickToWebview. The constructor fills the fields and
 * installs listeners; unbind reverses that once, using the two views it kept, and a second call
 * throws.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

public class AdsSplashActivity_ViewBinding implements Unbinder {
  private AdsSplashActivity target;

  /**
   * Kept only so unbind can remove the skip label's listener; bannerView does the same for the
   * image.
   */
  private View countView;

  private View bannerView;

  @UiThread
  public AdsSplashActivity_ViewBinding(final AdsSplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_banner_splash_count, "field 'tv_count' and method 'skipCountDown'");
    target.tv_count = Utils.castView(view, R.id.tv_banner_splash_count, "field 'tv_count'", TextView.class);
    countView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so one tap skips once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipCountDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_banner_splash, "field 'iv_banner_splash' and method 'clickToWebview'");
    target.iv_banner_splash = Utils.castView(view, R.id.iv_banner_splash, "field 'iv_banner_splash'", ImageView.class);
    bannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickToWebview();
      }
    });
    target.iv_splash_ads_flag = Utils.findRequiredViewAsType(source, R.id.iv_splash_ads_flag, "field 'iv_splash_ads_flag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsSplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_count = null;
    target.iv_banner_splash = null;
    target.iv_splash_ads_flag = null;

    // Removing the listeners stops the views from holding references to the activity after unbind.
    countView.setOnClickListener(null);
    countView = null;
    bannerView.setOnClickListener(null);
    bannerView = null;
  }
}
