/*
 * Fills FolkActivity's recycler view and swipe-refresh layout from the root view and clears both
 * on unbind. Construction must come after the layout is inflated, since each lookup throws
 * IllegalStateException when its id is missing.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.wjyb.R;

public class FolkActivity_ViewBinding implements Unbinder {
  private FolkActivity target;

  @UiThread
  public FolkActivity_ViewBinding(FolkActivity target, View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_folk, "field 'mXRecyclerView'", XRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.folk_swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolkActivity target = this.target;
    // A null target means unbind already ran. The exception makes a double unbind fail loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
