/*
 * Wires PickCustomerTimeActivity to its layout in two passes. First, four fields get the
 * capture-time and current-time labels and their marks. Then three row containers get debounced
 * listeners that call the activity's handlers directly. unbind clears only the four fields.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

/**
 * Binds the two time labels and their check marks. The three rows have only click handlers, so no
 * field is set for them.
 */
public class PickCustomerTimeActivity$$ViewBinder<T extends PickCustomerTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field names do not repeat the ids: tv_capture_time comes from tv_customer_time_capture.
    // Renaming either side means editing both the id and the quoted description.
    view = finder.findRequiredView(source, R.id.tv_customer_time_capture, "field 'tv_capture_time'");
    target.tv_capture_time = finder.castView(view, R.id.tv_customer_time_capture, "field 'tv_capture_time'");
    view = finder.findRequiredView(source, R.id.tv_customer_time_current, "field 'tv_current_time'");
    target.tv_current_time = finder.castView(view, R.id.tv_customer_time_current, "field 'tv_current_time'");
    view = finder.findRequiredView(source, R.id.iv_customer_capture_time, "field 'iv_capture_time'");
    target.iv_capture_time = finder.castView(view, R.id.iv_customer_capture_time, "field 'iv_capture_time'");
    view = finder.findRequiredView(source, R.id.iv_customer_current_time, "field 'iv_current_time'");
    target.iv_current_time = finder.castView(view, R.id.iv_customer_current_time, "field 'iv_current_time'");
    // The description says "method" here because this view is looked up only to attach
    // clickCaptureTime; a missing id still throws.
    view = finder.findRequiredView(source, R.id.rl_customer_capture_time, "method 'clickCaptureTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCaptureTime();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_customer_current_time, "method 'clickCurrentTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCurrentTime();
      }
    });
    // The outer row opens the time dialog, separately from the two choice rows above.
    view = finder.findRequiredView(source, R.id.rl_customer_time, "method 'openTimeDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTimeDialog();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners stay on their views, since no field holds those views to clear.
    target.tv_capture_time = null;
    target.tv_current_time = null;
    target.iv_capture_time = null;
    target.iv_current_time = null;
  }
}
