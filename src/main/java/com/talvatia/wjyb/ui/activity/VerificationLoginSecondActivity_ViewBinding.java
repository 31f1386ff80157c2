/*
 * Binds a VerificationLoginSecondActivity's hint text, countdown button and code input to views
 * found by id in a given tree, and routes clicks on two buttons to the activity's countDown and
 * login methods. The constructor stores the target and the two clicked views. unbind later uses
 * them to clear the activity's fields and detach both listeners. A binding can be unbound once; a
 * second unbind throws.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

public class VerificationLoginSecondActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private VerificationLoginSecondActivity target;

  /**
   * Kept only so unbind can remove the listener set on the countdown button.
   */
  private View viewCountdown;

  private View viewLogin;

  @UiThread
  public VerificationLoginSecondActivity_ViewBinding(final VerificationLoginSecondActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout change shows up here at bind time.
    target.tv_verification_second_text_hint = Utils.findRequiredViewAsType(source, R.id.tv_verification_second_text_hint, "field 'tv_verification_second_text_hint'", AppCompatTextView.class);
    // The countdown button needs both a field and a click handler, so it is fetched once as a
    // plain View and cast separately.
    view = Utils.findRequiredView(source, R.id.btn_verification_second_countdown, "field 'btn_verification_second_countdown' and method 'countDown'");
    target.btn_verification_second_countdown = Utils.castView(view, R.id.btn_verification_second_countdown, "field 'btn_verification_second_countdown'", AppCompatButton.class);
    viewCountdown = view;
    // A debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls countDown once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.countDown();
      }
    });
    target.edit_verification_second_verification_code = Utils.findRequiredViewAsType(source, R.id.edit_verification_second_verification_code, "field 'edit_verification_second_verification_code'", AppCompatEditText.class);
    // Only a click handler is bound for the login button and no field, so the view is never cast.
    view = Utils.findRequiredView(source, R.id.btn_verification_second_login, "method 'login'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationLoginSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_verification_second_text_hint = null;
    target.btn_verification_second_countdown = null;
    target.edit_verification_second_verification_code = null;

    // Detaching the listeners releases the anonymous classes, which hold the activity through the
    // captured target.
    viewCountdown.setOnClickListener(null);
    viewCountdown = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
