/*
 * Connects NewBindPhoneActivity to its layout: the phone-number field is filled from the view
 * tree, and taps on the bind button call bindPhone. unbind clears the field again.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

public class NewBindPhoneActivity$$ViewBinder<T extends NewBindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is missing from the layout,
    // and castView throws when the view does not fit the field's type, so a layout mismatch fails
    // at bind time.
    view = finder.findRequiredView(source, R.id.edit_new_bind_phone_number, "field 'edit_new_bind_phone_number'");
    target.edit_new_bind_phone_number = finder.castView(view, R.id.edit_new_bind_phone_number, "field 'edit_new_bind_phone_number'");
    // The bind button has no field; its view is looked up only for the click handler.
    view = finder.findRequiredView(source, R.id.btn_new_bind_phone, "method 'bindPhone'");
    // The debouncing listener drops extra taps that arrive before the first one is handled. This
    // keeps a double tap from sending two validation requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.bindPhone();
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the field is nulled; the listener stays on the button view.
    target.edit_new_bind_phone_number = null;
  }
}
