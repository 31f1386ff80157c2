package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

/**
 * Binds the large avatar and the title. The back icon has only a click handler, so no field is
 * set for it.
 */
public class BigIconActivity$$ViewBinder<T extends BigIconActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bigicon_iv, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.bigicon_iv, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.bigIcon_tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.bigIcon_tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.bigIcon_iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIcon = null;
    target.mTitle = null;
  }
}
