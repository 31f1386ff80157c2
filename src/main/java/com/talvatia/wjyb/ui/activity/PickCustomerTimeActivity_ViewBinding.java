/*
 * Wires PickCustomerTimeActivity's layout. It assigns the two time TextViews and two check-mark
 * ImageViews to the activity. It links the capture-time, current-time and date rows to
 * clickCaptureTime(), clickCurrentTime() and openTimeDialog() through debounced listeners.
 * unbind() nulls the fields and detaches those listeners once; a second call throws.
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

public class PickCustomerTimeActivity_ViewBinding implements Unbinder {
  private PickCustomerTimeActivity target;

  /**
   * The three clickable rows have no activity field, so their views are kept here only so unbind()
   * can detach them.
   */
  private View captureTimeView;

  private View currentTimeView;

  private View timeDialogView;

  @UiThread
  public PickCustomerTimeActivity_ViewBinding(final PickCustomerTimeActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_capture_time = Utils.findRequiredViewAsType(source, R.id.tv_customer_time_capture, "field 'tv_capture_time'", TextView.class);
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_customer_time_current, "field 'tv_current_time'", TextView.class);
    target.iv_capture_time = Utils.findRequiredViewAsType(source, R.id.iv_customer_capture_time, "field 'iv_capture_time'", ImageView.class);
    target.iv_current_time = Utils.findRequiredViewAsType(source, R.id.iv_customer_current_time, "field 'iv_current_time'", ImageView.class);
    // Each row calls a different no-argument method instead of a shared onClick(View), so the
    // clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.rl_customer_capture_time, "method 'clickCaptureTime'");
    captureTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickCaptureTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_current_time, "method 'clickCurrentTime'");
    currentTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickCurrentTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_time, "method 'openTimeDialog'");
    timeDialogView = view;
    // Debouncing means a quick double tap opens one date dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openTimeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickCustomerTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes a second unbind() throw at the null check above.
    this.target = null;

    target.tv_capture_time = null;
    target.tv_current_time = null;
    target.iv_capture_time = null;
    target.iv_current_time = null;

    // Removing the listeners releases the anonymous classes that captured the activity, so later
    // taps do nothing.
    captureTimeView.setOnClickListener(null);
    captureTimeView = null;
    currentTimeView.setOnClickListener(null);
    currentTimeView = null;
    timeDialogView.setOnClickListener(null);
    timeDialogView = null;
  }
}
