package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

/**
 * Binds VerificationLoginActivity's phone input and button. The button is also a click target
 * whose debouncing listener calls verifyPhone() with no argument. verifyView keeps the button so
 * unbind can remove that listener after nulling both fields. A second unbind throws
 * IllegalStateException.
 */
public class VerificationLoginActivity_ViewBinding implements Unbinder {
  private VerificationLoginActivity target;

  private View verifyView;

  @UiThread
  public VerificationLoginActivity_ViewBinding(final VerificationLoginActivity target,
      View source) {
    this.target = target;

    View view;
    target.edit_verification_phone = Utils.findRequiredViewAsType(source, R.id.edit_verification_phone, "field 'edit_verification_phone'", AppCompatEditText.class);
    // One lookup serves both the btn_verification_phone field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_verification_phone, "field 'btn_verification_phone' and method 'verifyPhone'");
    target.btn_verification_phone = Utils.castView(view, R.id.btn_verification_phone, "field 'btn_verification_phone'", AppCompatButton.class);
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means the bindings were already cleared.
    VerificationLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_verification_phone = null;
    target.btn_verification_phone = null;

    verifyView.setOnClickListener(null);
    verifyView = null;
  }
}
