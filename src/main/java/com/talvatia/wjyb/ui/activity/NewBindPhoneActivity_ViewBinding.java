/*
 * Binds the phone number input of NewBindPhoneActivity and wires the bind button to bindPhone. The
 * button is not stored on the activity; bindPhoneView keeps it only so unbind can remove the
 * listener.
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

public class NewBindPhoneActivity_ViewBinding implements Unbinder {
  private NewBindPhoneActivity target;

  private View bindPhoneView;

  @UiThread
  public NewBindPhoneActivity_ViewBinding(final NewBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.edit_new_bind_phone_number = Utils.findRequiredViewAsType(source, R.id.edit_new_bind_phone_number, "field 'edit_new_bind_phone_number'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_new_bind_phone, "method 'bindPhone'");
    bindPhoneView = view;
    // Debounced, so taps in quick succession lead to one bindPhone call rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_new_bind_phone_number = null;

    // After this, a tap on the bind button no longer calls bindPhone on the unbound activity.
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
  }
}
