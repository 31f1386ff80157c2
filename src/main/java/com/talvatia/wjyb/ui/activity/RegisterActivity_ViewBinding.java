/*
 * Binds RegisterActivity's phone field and two click targets from source. login_code_agree calls
 * agree() and btn_register calls register(), both with no arguments and through a debouncing
 * listener. Those two views are kept only so unbind can clear their listeners. A second call to
 * unbind throws IllegalStateException.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View agreeView;

  private View registerView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The phone input is bound as a field only. A missing or wrongly typed view fails here before
    // any listener is set.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.register_phonenumber, "field 'et_phone'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.login_code_agree, "method 'agree'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agree();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is cleared first, so a repeated unbind hits the guard and throws.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;

    agreeView.setOnClickListener(null);
    agreeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
