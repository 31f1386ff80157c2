/*
 * Looks up three views by id, stores them in the activity's fields and sets debounced click
 * listeners on two of them; unbind nulls the fields but leaves the listeners on the views.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

/**
 * Binds the three views of the ad splash screen; taps on the countdown text skip the countdown and
 * taps on the banner open the ad.
 */
public class AdsSplashActivity$$ViewBinder<T extends AdsSplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description in its message when the layout lacks the id, so
    // the layout must contain all three views.
    view = finder.findRequiredView(source, R.id.tv_banner_splash_count, "field 'tv_count' and method 'skipCountDown'");
    target.tv_count = finder.castView(view, R.id.tv_banner_splash_count, "field 'tv_count'");
    // DebouncingOnClickListener drops further clicks until its posted re-enable step has run, so a
    // quick double tap runs skipCountDown once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipCountDown();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_splash_ads_flag, "field 'iv_splash_ads_flag'");
    target.iv_splash_ads_flag = finder.castView(view, R.id.iv_splash_ads_flag, "field 'iv_splash_ads_flag'");
    view = finder.findRequiredView(source, R.id.iv_banner_splash, "field 'iv_banner_splash' and method 'clickToWebview'");
    target.iv_banner_splash = finder.castView(view, R.id.iv_banner_splash, "field 'iv_banner_splash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToWebview();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_count = null;
    target.iv_splash_ads_flag = null;
    target.iv_banner_splash = null;
  }
}
