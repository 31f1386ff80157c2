/*
 * Finds NotifyActivity's empty-state label and container, recycler view and swipe-refresh layout
 * in the root view, stores them in the activity, and nulls them all on unbind. No listeners are
 * set here. The activity attaches its refresh and loading listeners in initView, which reads these
 * fields and so has to run after this binding.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.wjyb.R;

public class NotifyActivity_ViewBinding implements Unbinder {
  private NotifyActivity target;

  @UiThread
  public NotifyActivity_ViewBinding(NotifyActivity target, View source) {
    this.target = target;

    target.mTextNoMessage = Utils.findRequiredViewAsType(source, R.id.text_no_Message, "field 'mTextNoMessage'", TextView.class);
    target.mRlNoMessage = Utils.findRequiredViewAsType(source, R.id.rl_no_Message, "field 'mRlNoMessage'", LinearLayout.class);
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.notify_xRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.notify_swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextNoMessage = null;
    target.mRlNoMessage = null;
    target.mXRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
