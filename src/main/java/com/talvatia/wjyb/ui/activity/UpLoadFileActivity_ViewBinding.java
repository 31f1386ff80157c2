package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

/**
 * Binds three buttons and a result text view of UpLoadFileActivity. button calls uploadFile() with
 * no argument, while button1 and button2 call Multiselect and Single with the clicked view; each
 * goes through a debouncing listener. Every button is both a field and a click target, so unbind
 * nulls the fields and then removes the three listeners separately. It throws if the bindings were
 * already cleared.
 */
public class UpLoadFileActivity_ViewBinding implements Unbinder {
  private UpLoadFileActivity target;

  /**
   * Held only so unbind can remove this button's listener; button1View and button2View do the same
   * for theirs.
   */
  private View buttonView;

  private View button1View;

  private View button2View;

  @UiThread
  public UpLoadFileActivity_ViewBinding(final UpLoadFileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'uploadFile'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadFile();
      }
    });
    // tvResult is bound to the id textView and gets no listener.
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.textView, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button1, "field 'button1' and method 'Multiselect'");
    target.button1 = Utils.castView(view, R.id.button1, "field 'button1'", Button.class);
    button1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike uploadFile, Multiselect and Single receive the clicked view.
        target.Multiselect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "field 'button2' and method 'Single'");
    target.button2 = Utils.castView(view, R.id.button2, "field 'button2'", Button.class);
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Single(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target here means unbind already ran, which raises the exception below.
    UpLoadFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.tvResult = null;
    target.button1 = null;
    target.button2 = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
  }
}
