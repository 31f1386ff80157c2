/*
 * Binds a MessageFragment's message list, empty-state icon, text and container, root layout,
 * swipe-refresh layout and SpinnerTitleView to views found by id. No click handlers are set, so
 * the binding keeps only the target, and unbind just nulls the seven fields. Any missing id or
 * mismatched widget type makes the constructor throw.
 */
package com.talvatia.wjyb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.widget.SpinnerTitleView;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which makes a second unbind throw.
   */
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerview_message_dynamic, "field 'xRecyclerView'", XRecyclerView.class);
    // The empty-message views use ids with a capital M (icon_no_Message, text_no_Message,
    // rl_no_Message), so the layout must spell them the same way.
    target.mIconNoMessage = Utils.findRequiredViewAsType(source, R.id.icon_no_Message, "field 'mIconNoMessage'", ImageView.class);
    target.mTextNoMessage = Utils.findRequiredViewAsType(source, R.id.text_no_Message, "field 'mTextNoMessage'", TextView.class);
    // mRlNoMessage is bound as a LinearLayout, so the view at rl_no_Message must be a LinearLayout
    // even though its id begins with rl.
    target.mRlNoMessage = Utils.findRequiredViewAsType(source, R.id.rl_no_Message, "field 'mRlNoMessage'", LinearLayout.class);
    target.messageFragment = Utils.findRequiredViewAsType(source, R.id.message_fragment, "field 'messageFragment'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.message_swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The title spinner is cast to the app's own SpinnerTitleView, so any other widget type at
    // spinner_message fails here.
    target.mSpinnerView = Utils.findRequiredViewAsType(source, R.id.spinner_message, "field 'mSpinnerView'", SpinnerTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // After the first unbind, target is null, so a second call throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.mIconNoMessage = null;
    target.mTextNoMessage = null;
    target.mRlNoMessage = null;
    target.messageFragment = null;
    target.mSwipeRefreshLayout = null;
    target.mSpinnerView = null;
  }
}
