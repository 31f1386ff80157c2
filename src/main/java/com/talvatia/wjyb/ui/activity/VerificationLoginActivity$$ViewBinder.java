/*
 * Binds the phone input and the check button of the verification layout. Button clicks reach
 * target.verifyPhone through ButterKnife's DebouncingOnClickListener, which drops extra clicks
 * that arrive before the previous one has been handled.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

public class VerificationLoginActivity$$ViewBinder<T extends VerificationLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_verification_phone, "field 'edit_verification_phone'");
    target.edit_verification_phone = finder.castView(view, R.id.edit_verification_phone, "field 'edit_verification_phone'");
    view = finder.findRequiredView(source, R.id.btn_verification_phone, "field 'btn_verification_phone' and method 'verifyPhone'");
    target.btn_verification_phone = finder.castView(view, R.id.btn_verification_phone, "field 'btn_verification_phone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.verifyPhone();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays on the button.
   */
  @Override public void unbind(T target) {
    target.edit_verification_phone = null;
    target.btn_verification_phone = null;
  }
}
