/*
 * Binds the single sticky-header grid of LocalVideoActivity from the root view and clears it on
 * unbind. There are no click handlers, so the binding keeps no view references of its own.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvatia.basic.view.stickygridheaders.StickyGridHeadersGridView;
import com.talvatia.wjyb.R;

public class LocalVideoActivity_ViewBinding implements Unbinder {
  private LocalVideoActivity target;

  @UiThread
  public LocalVideoActivity_ViewBinding(LocalVideoActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException at bind time if sticky_gridview is missing or is not a
    // StickyGridHeadersGridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.sticky_gridview, "field 'gridView'", StickyGridHeadersGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
