/*
 * Stores six views of BigEventsPublishActivity's layout in its fields and clears them in unbind;
 * no click handling is installed. Lookups run in the order written, and the first missing id or
 * wrong type stops binding with an error naming that field.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

public class BigEventsPublishActivity_ViewBinding implements Unbinder {
  private BigEventsPublishActivity target;

  @UiThread
  public BigEventsPublishActivity_ViewBinding(BigEventsPublishActivity target, View source) {
    this.target = target;

    // Two LinearLayouts are bound, llBigEventsIcon and activityBigEventsPublish; the rest are an
    // image, a text view and two RelativeLayout rows.
    target.llBigEventsIcon = Utils.findRequiredViewAsType(source, R.id.ll_big_events_icon, "field 'llBigEventsIcon'", LinearLayout.class);
    target.activityBigEventsPublishImg = Utils.findRequiredViewAsType(source, R.id.activity_big_events_publish_img, "field 'activityBigEventsPublishImg'", ImageView.class);
    target.activityBigEventsPublishTxt = Utils.findRequiredViewAsType(source, R.id.activity_big_events_publish_txt, "field 'activityBigEventsPublishTxt'", TextView.class);
    target.rlBigEventsSignTime = Utils.findRequiredViewAsType(source, R.id.rl_big_events_sign_time, "field 'rlBigEventsSignTime'", RelativeLayout.class);
    target.rlBigEventsSee = Utils.findRequiredViewAsType(source, R.id.rl_big_events_see, "field 'rlBigEventsSee'", RelativeLayout.class);
    target.activityBigEventsPublish = Utils.findRequiredViewAsType(source, R.id.activity_big_events_publish, "field 'activityBigEventsPublish'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before nulling it lets the check reject a second unbind while the
    // first still clears every field.
    BigEventsPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBigEventsIcon = null;
    target.activityBigEventsPublishImg = null;
    target.activityBigEventsPublishTxt = null;
    target.rlBigEventsSignTime = null;
    target.rlBigEventsSee = null;
    target.activityBigEventsPublish = null;
  }
}
