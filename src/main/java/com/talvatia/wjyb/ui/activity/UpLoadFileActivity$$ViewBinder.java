/*
 * ButterKnife binder for UpLoadFileActivity. bind looks up four required views, stores each in its
 * field and attaches debounced click handlers to the three buttons. unbind clears all four fields.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

public class  UpLoadFileActivity$$ViewBinder<T extends  UpLoadFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view serves as the button field and as the uploadFile trigger, so it is found once
    // and reused for the listener.
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'uploadFile'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.uploadFile();
      }
    });
    // tvResult gets no listener; it is only stored.
    view = finder.findRequiredView(source, R.id.textView, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.textView, "field 'tvResult'");
    // Multiselect and Single receive the tapped view as p0, whereas uploadFile takes no argument.
    view = finder.findRequiredView(source, R.id.button1, "field 'button1' and method 'Multiselect'");
    target.button1 = finder.castView(view, R.id.button1, "field 'button1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.Multiselect(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button2, "field 'button2' and method 'Single'");
    target.button2 = finder.castView(view, R.id.button2, "field 'button2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.Single(p0);
      }
    });
  }

  /**
   * Only field references are cleared; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.button = null;
    target.tvResult = null;
    target.button1 = null;
    target.button2 = null;
  }
}
