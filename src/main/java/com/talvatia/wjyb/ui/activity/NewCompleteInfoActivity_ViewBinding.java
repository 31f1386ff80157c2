/*
 * Binds the complete-info form of NewCompleteInfoActivity: a hint label, password and verification
 * code inputs, and three clickable views. Clicks on the countdown button, the confirm button and
 * the password eye icon go to countDown, confirm and showHidePassword. Each clickable view is
 * stored both as an activity field and in a binding field. unbind nulls the activity fields first
 * and still needs the views afterwards to detach their listeners.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

public class NewCompleteInfoActivity_ViewBinding implements Unbinder {
  private NewCompleteInfoActivity target;

  private View countdownView;

  private View confirmView;

  private View seePasswordView;

  @UiThread
  public NewCompleteInfoActivity_ViewBinding(final NewCompleteInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_complete_info_text_hint = Utils.findRequiredViewAsType(source, R.id.tv_complete_info_text_hint, "field 'tv_complete_info_text_hint'", AppCompatTextView.class);
    // Fails with IllegalStateException at bind time if btn_complete_info_countdown is missing.
    // castView then fails the same way if the view is not an AppCompatButton.
    view = Utils.findRequiredView(source, R.id.btn_complete_info_countdown, "field 'btn_complete_info_countdown' and method 'countDown'");
    target.btn_complete_info_countdown = Utils.castView(view, R.id.btn_complete_info_countdown, "field 'btn_complete_info_countdown'", AppCompatButton.class);
    countdownView = view;
    // Debounced, so a fast double tap on the countdown button calls countDown once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.countDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete_info_confirm, "field 'btn_complete_info_confirm' and method 'confirm'");
    target.btn_complete_info_confirm = Utils.castView(view, R.id.btn_complete_info_confirm, "field 'btn_complete_info_confirm'", AppCompatButton.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    // These two inputs are looked up by type only and get no listener here.
    target.edit_complete_info_password = Utils.findRequiredViewAsType(source, R.id.edit_complete_info_password, "field 'edit_complete_info_password'", AppCompatEditText.class);
    target.edit_complete_info_verification_code = Utils.findRequiredViewAsType(source, R.id.edit_complete_info_verification_code, "field 'edit_complete_info_verification_code'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_complete_see_password, "field 'iv_complete_see_password' and method 'showHidePassword'");
    target.iv_complete_see_password = Utils.castView(view, R.id.iv_complete_see_password, "field 'iv_complete_see_password'", AppCompatImageView.class);
    seePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHidePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCompleteInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before any field is touched, so any later unbind call hits the guard above.
    this.target = null;

    target.tv_complete_info_text_hint = null;
    target.btn_complete_info_countdown = null;
    target.btn_complete_info_confirm = null;
    target.edit_complete_info_password = null;
    target.edit_complete_info_verification_code = null;
    target.iv_complete_see_password = null;

    // Removing the listeners after the fields are nulled means a later click no longer calls
    // countDown, confirm or showHidePassword on an activity whose view fields are gone.
    countdownView.setOnClickListener(null);
    countdownView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    seePasswordView.setOnClickListener(null);
    seePasswordView = null;
  }
}
