/*
 * Fills BigIconActivity's image and title fields and wires the back view's taps to onViewClicked.
 * The back view has no field; it is kept only in backView so unbind can remove its listener.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

import uk.co.senab.photoview.PhotoView;

public class BigIconActivity_ViewBinding implements Unbinder {
  private BigIconActivity target;

  private View backView;

  @UiThread
  public BigIconActivity_ViewBinding(final BigIconActivity target, View source) {
    this.target = target;

    View view;
    // PhotoView is looked up by exact type; a plain ImageView at this id would make binding fail.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.bigicon_iv, "field 'mIcon'", PhotoView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.bigIcon_tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bigIcon_iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BigIconActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
