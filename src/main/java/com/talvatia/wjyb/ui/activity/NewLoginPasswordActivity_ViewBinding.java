/*
 * Binds the password login screen of NewLoginPasswordActivity. The phone number and password
 * inputs and the eye icon become fields, and four views get debounced click listeners that call
 * seePwd, loginWithPwd, forgetPwd and jumpToRegister. The eye icon is the only view that is both a
 * field and a click source. The login button and the forget and register links are kept only in
 * this binding, so unbind can detach them.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

public class NewLoginPasswordActivity_ViewBinding implements Unbinder {
  private NewLoginPasswordActivity target;

  private View passwordSeeView;

  private View loginButtonView;

  private View passwordForgetView;

  private View passwordRegisterView;

  @UiThread
  public NewLoginPasswordActivity_ViewBinding(final NewLoginPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.e_phoneNum = Utils.findRequiredViewAsType(source, R.id.login_password_phonenum, "field 'e_phoneNum'", AppCompatEditText.class);
    target.e_password = Utils.findRequiredViewAsType(source, R.id.login_password_num, "field 'e_password'", AppCompatEditText.class);
    // Looked up once and cast, so pwd_see and the clicked view are the same object.
    view = Utils.findRequiredView(source, R.id.login_password_see, "field 'pwd_see' and method 'seePwd'");
    target.pwd_see = Utils.castView(view, R.id.login_password_see, "field 'pwd_see'", ImageView.class);
    passwordSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seePwd();
      }
    });
    // The login button has no activity field. loginButtonView is its only reference, and unbind
    // relies on it being set here.
    view = Utils.findRequiredView(source, R.id.login_button, "method 'loginWithPwd'");
    loginButtonView = view;
    // Debouncing keeps a quick double tap from calling loginWithPwd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWithPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_password_forget, "method 'forgetPwd'");
    passwordForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_password_register, "method 'jumpToRegister'");
    passwordRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLoginPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.e_phoneNum = null;
    target.e_password = null;
    target.pwd_see = null;

    // Each of the four listeners is removed before its reference is dropped, so after this no
    // click reaches the activity.
    passwordSeeView.setOnClickListener(null);
    passwordSeeView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    passwordForgetView.setOnClickListener(null);
    passwordForgetView = null;
    passwordRegisterView.setOnClickListener(null);
    passwordRegisterView = null;
  }
}
