/*
 * Binds the photo list's RecyclerView into PostPhotosActivity.mRecyclerView, which throws if the
 * id is missing or has another type, and clears it again in unbind().
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

public class PostPhotosActivity_ViewBinding implements Unbinder {
  private PostPhotosActivity target;

  @UiThread
  public PostPhotosActivity_ViewBinding(PostPhotosActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.photoDays_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostPhotosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, calling unbind() again throws IllegalStateException.
    this.target = null;

    target.mRecyclerView = null;
  }
}
