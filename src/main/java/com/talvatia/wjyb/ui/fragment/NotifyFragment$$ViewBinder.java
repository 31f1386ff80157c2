/*
 * Fills NotifyFragment's three bound fields from the inflated view: the empty-state text, its
 * container and the XRecyclerView list. unbind clears them again. Every id is required, so a
 * layout missing one fails during binding instead of leaving a null field. NotifyFragment triggers
 * both methods through ButterKnife.bind and ButterKnife.unbind.
 */
package com.talvatia.wjyb.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.wjyb.R;

public class NotifyFragment$$ViewBinder<T extends com.talvatia.wjyb.ui.fragment.NotifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name appears in the error ButterKnife reports when this id cannot be found
    // or cast.
    view = finder.findRequiredView(source, R.id.text_no_Message, "field 'mTextNoMessage'");
    target.mTextNoMessage = (TextView) finder.castView(view, R.id.text_no_Message, "field 'mTextNoMessage'");
    view = finder.findRequiredView(source, R.id.rl_no_Message, "field 'mRlNoMessage'");
    target.mRlNoMessage = (LinearLayout) finder.castView(view, R.id.rl_no_Message, "field 'mRlNoMessage'");
    view = finder.findRequiredView(source, R.id.xrecyclerview_message_notify, "field 'xRecyclerView'");
    target.xRecyclerView = (XRecyclerView) finder.castView(view, R.id.xrecyclerview_message_notify, "field 'xRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mTextNoMessage = null;
    target.mRlNoMessage = null;
    target.xRecyclerView = null;
  }
}
