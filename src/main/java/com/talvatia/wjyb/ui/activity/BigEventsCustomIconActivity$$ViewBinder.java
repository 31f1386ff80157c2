/*
 * Binds the custom-icon button to its field and sends its debounced clicks to the no-argument
 * onClick, not the View overload the activity also has.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

public class BigEventsCustomIconActivity$$ViewBinder<T extends BigEventsCustomIconActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.big_events_custom_btn, "field 'bigEventsCustomBtn' and method 'onClick'");
    target.bigEventsCustomBtn = finder.castView(view, R.id.big_events_custom_btn, "field 'bigEventsCustomBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared; the listener stays on the view until the view itself goes.
    target.bigEventsCustomBtn = null;
  }
}
