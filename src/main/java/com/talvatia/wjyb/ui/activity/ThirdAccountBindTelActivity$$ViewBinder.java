/*
 * ButterKnife binder for ThirdAccountBindTelActivity. bind finds the phone field and stores it,
 * then attaches a click handler to the bind button that calls verifyNum. unbind clears the field.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

public class  ThirdAccountBindTelActivity$$ViewBinder<T extends  ThirdAccountBindTelActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.edit_third_account_bind, "field 'et_bind_phone'");
    target.et_bind_phone = finder.castView(view, R.id.edit_third_account_bind, "field 'et_bind_phone'");
    view = finder.findRequiredView(source, R.id.btn_third_account_bind, "method 'verifyNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.verifyNum();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field reference is cleared; the listener set in bind stays on the button.
    target.et_bind_phone = null;
  }
}
