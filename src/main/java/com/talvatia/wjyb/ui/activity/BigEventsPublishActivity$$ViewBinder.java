/*
 * Binds six view fields of BigEventsPublishActivity to their layout views by id and clears them
 * again. bind looks up each id with findRequiredView, which in Butter Knife throws when the view
 * is missing and names the quoted field in its message. It then casts the view to the field's type
 * with castView. unbind sets the same six fields to null so the activity no longer holds the
 * views.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvatia.wjyb.R;

public class BigEventsPublishActivity$$ViewBinder<T extends com.talvatia.wjyb.ui.activity.BigEventsPublishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched; it is handed to the finder on every lookup, and
   * the single view local is reused between them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_big_events_icon, "field 'llBigEventsIcon'");
    target.llBigEventsIcon = finder.castView(view, R.id.ll_big_events_icon, "field 'llBigEventsIcon'");
    view = finder.findRequiredView(source, R.id.activity_big_events_publish_img, "field 'activityBigEventsPublishImg'");
    target.activityBigEventsPublishImg = finder.castView(view, R.id.activity_big_events_publish_img, "field 'activityBigEventsPublishImg'");
    view = finder.findRequiredView(source, R.id.activity_big_events_publish_txt, "field 'activityBigEventsPublishTxt'");
    target.activityBigEventsPublishTxt = finder.castView(view, R.id.activity_big_events_publish_txt, "field 'activityBigEventsPublishTxt'");
    view = finder.findRequiredView(source, R.id.rl_big_events_sign_time, "field 'rlBigEventsSignTime'");
    target.rlBigEventsSignTime = finder.castView(view, R.id.rl_big_events_sign_time, "field 'rlBigEventsSignTime'");
    view = finder.findRequiredView(source, R.id.rl_big_events_see, "field 'rlBigEventsSee'");
    target.rlBigEventsSee = finder.castView(view, R.id.rl_big_events_see, "field 'rlBigEventsSee'");
    view = finder.findRequiredView(source, R.id.activity_big_events_publish, "field 'activityBigEventsPublish'");
    target.activityBigEventsPublish = finder.castView(view, R.id.activity_big_events_publish, "field 'activityBigEventsPublish'");
  }

  /**
   * Must clear every field that bind sets, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.llBigEventsIcon = null;
    target.activityBigEventsPublishImg = null;
    target.activityBigEventsPublishTxt = null;
    target.rlBigEventsSignTime = null;
    target.rlBigEventsSee = null;
    target.activityBigEventsPublish = null;
  }
}
