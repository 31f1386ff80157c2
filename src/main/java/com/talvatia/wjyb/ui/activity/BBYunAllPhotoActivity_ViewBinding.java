/*
 * Looks up the all-photos list and its swipe-to-refresh container in the given root view and
 * stores them in BBYunAllPhotoActivity's fields; unbind nulls both and throws if called twice.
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

public class BBYunAllPhotoActivity_ViewBinding implements Unbinder {
  private BBYunAllPhotoActivity target;

  @UiThread
  public BBYunAllPhotoActivity_ViewBinding(BBYunAllPhotoActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has another type, naming the quoted
    // field in the message.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.bb_yun_photo_all_pic_list, "field 'mXRecyclerView'", XRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bbyun_swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBYunAllPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
