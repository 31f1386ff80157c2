/*
 * Looks up four views of NotifyActivity's layout by id and stores each in its field: a message
 * label, its container, the list and the refresh layout. No click handlers are attached. unbind
 * sets all four fields back to null, after which the activity must not use them.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvatia.wjyb.R;

/**
 * Binds the empty-state views, the list and its refresh layout.
 */
public class NotifyActivity$$ViewBinder<T extends NotifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, naming the field, if the id is absent from the layout. castView likewise
    // fails if the view cannot be cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.text_no_Message, "field 'mTextNoMessage'");
    target.mTextNoMessage = finder.castView(view, R.id.text_no_Message, "field 'mTextNoMessage'");
    view = finder.findRequiredView(source, R.id.rl_no_Message, "field 'mRlNoMessage'");
    target.mRlNoMessage = finder.castView(view, R.id.rl_no_Message, "field 'mRlNoMessage'");
    view = finder.findRequiredView(source, R.id.notify_xRecyclerView, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.notify_xRecyclerView, "field 'mXRecyclerView'");
    view = finder.findRequiredView(source, R.id.notify_swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.notify_swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // The order does not matter; each field is cleared on its own.
    target.mTextNoMessage = null;
    target.mRlNoMessage = null;
    target.mXRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
