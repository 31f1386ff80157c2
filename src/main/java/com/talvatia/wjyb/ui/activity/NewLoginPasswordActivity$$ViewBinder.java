/*
 * Connects the fields and click methods of NewLoginPasswordActivity to its layout through
 * ButterKnife. bind() stores the phone, password and eye-icon views in the target's fields. It
 * attaches debounced click listeners that call seePwd, loginWithPwd, forgetPwd and jumpToRegister,
 * and unbind() clears the three stored fields.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

public class NewLoginPasswordActivity$$ViewBinder<T extends NewLoginPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_password_phonenum, "field 'e_phoneNum'");
    target.e_phoneNum = finder.castView(view, R.id.login_password_phonenum, "field 'e_phoneNum'");
    view = finder.findRequiredView(source, R.id.login_password_num, "field 'e_password'");
    target.e_password = finder.castView(view, R.id.login_password_num, "field 'e_password'");
    view = finder.findRequiredView(source, R.id.login_password_see, "field 'pwd_see' and method 'seePwd'");
    target.pwd_see = finder.castView(view, R.id.login_password_see, "field 'pwd_see'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seePwd();
      }
    });
    // The login, forget and register views have click methods but no fields, so they are looked up
    // only to get a listener and nothing needs clearing for them in unbind.
    view = finder.findRequiredView(source, R.id.login_button, "method 'loginWithPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.login_password_forget, "method 'forgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.login_password_register, "method 'jumpToRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToRegister();
      }
    });
  }

  /**
   * Nulls only the three fields assigned in bind(); the listeners stay attached.
   */
  @Override
  public void unbind(T target) {
    target.e_phoneNum = null;
    target.e_password = null;
    target.pwd_see = null;
  }
}
