/*
 * Binds ThirdAccountBindTelActivity's phone input and routes clicks on btn_third_account_bind to
 * verifyNum() through a debouncing listener. The button is held only so unbind can detach its
 * listener. unbind clears the field and the listener and rejects a second call.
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

public class ThirdAccountBindTelActivity_ViewBinding implements Unbinder {
  private ThirdAccountBindTelActivity target;

  private View bindView;

  @UiThread
  public ThirdAccountBindTelActivity_ViewBinding(final ThirdAccountBindTelActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookup; fails if the id is missing or the view is not an AppCompatEditText.
    target.et_bind_phone = Utils.findRequiredViewAsType(source, R.id.edit_third_account_bind, "field 'et_bind_phone'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_third_account_bind, "method 'verifyNum'");
    bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyNum();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means the bindings were already cleared.
    ThirdAccountBindTelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_bind_phone = null;

    bindView.setOnClickListener(null);
    bindView = null;
  }
}
