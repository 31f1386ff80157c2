/*
 * Copies four views from the inflated message layout into MessageFragment's package-visible
 * fields, and sets them back to null on teardown. bind looks up each id with findRequiredView,
 * then castView converts the result to the field's declared type. unbind clears the same four
 * fields, so the fragment keeps no views after its view is gone. MessageFragment drives both
 * methods through ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package com.talvatia.wjyb.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvatia.wjyb.R;

public class MessageFragment$$ViewBinder<T extends com.talvatia.wjyb.ui.fragment.MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description ButterKnife puts in the error it raises when this
    // required id is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.text_message_title_dynamic, "field 'mTextMessageTitleDynamic'");
    target.mTextMessageTitleDynamic = (TextView) finder.castView(view, R.id.text_message_title_dynamic, "field 'mTextMessageTitleDynamic'");
    view = finder.findRequiredView(source, R.id.text_message_title_notify, "field 'mTextMessageTitleNotify'");
    target.mTextMessageTitleNotify = (TextView) finder.castView(view, R.id.text_message_title_notify, "field 'mTextMessageTitleNotify'");
    view = finder.findRequiredView(source, R.id.iamge_message_title_line, "field 'mIamgeMessageTitleLine'");
    target.mIamgeMessageTitleLine = (ImageView) finder.castView(view, R.id.iamge_message_title_line, "field 'mIamgeMessageTitleLine'");
    view = finder.findRequiredView(source, R.id.viewPager_message, "field 'mViewPagerMessage'");
    target.mViewPagerMessage = (ViewPager) finder.castView(view, R.id.viewPager_message, "field 'mViewPagerMessage'");
  }

  @Override
  public void unbind(T target) {
    target.mTextMessageTitleDynamic = null;
    target.mTextMessageTitleNotify = null;
    target.mIamgeMessageTitleLine = null;
    target.mViewPagerMessage = null;
  }
}
