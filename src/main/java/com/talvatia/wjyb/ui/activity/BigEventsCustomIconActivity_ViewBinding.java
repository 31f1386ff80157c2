/*
 * Binds BigEventsCustomIconActivity's custom-icon button and sends its taps to the activity's
 * onClick(). The same view is stored in the field and kept in customBtnView so unbind can detach
 * the listener; unbind throws if run twice.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

public class BigEventsCustomIconActivity_ViewBinding implements Unbinder {
  private BigEventsCustomIconActivity target;

  private View customBtnView;

  @UiThread
  public BigEventsCustomIconActivity_ViewBinding(final BigEventsCustomIconActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.big_events_custom_btn, "field 'bigEventsCustomBtn' and method 'onClick'");
    // castView checks that the found view is an ImageView before assigning it.
    target.bigEventsCustomBtn = Utils.castView(view, R.id.big_events_custom_btn, "field 'bigEventsCustomBtn'", ImageView.class);
    customBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BigEventsCustomIconActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigEventsCustomBtn = null;

    // Clearing the listener drops the button's reference back to the activity.
    customBtnView.setOnClickListener(null);
    customBtnView = null;
  }
}
