/*
 * Connects PublishDynamicActivity's annotated fields and its click handler to the views under
 * source. Each id is looked up through Utils, which fails at once if a view is missing or has the
 * wrong type. Eight views get a DebouncingOnClickListener that forwards the clicked view to
 * onViewClicked. Those views are kept only so unbind can detach their listeners. unbind clears the
 * fields and listeners and may run once; a second call throws IllegalStateException.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.widget.MyGridview;
import com.talvatia.wjyb.ui.widget.SlowScrollView;

public class PublishDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to detect a repeated call.
   */
  private PublishDynamicActivity target;

  /**
   * This field and the view fields below hold each clicked view so that unbind can remove its
   * listener.
   */
  private View emojiView;

  private View eventView;

  private View recordTimeView;

  private View seeRangeView;

  private View editView;

  private View videoThumbNailView;

  private View surfaceView;

  private View editFrameView;

  /**
   * Runs on the UI thread. Fields and listeners are set in lookup order, so a missing id stops
   * every binding after it.
   */
  @UiThread
  public PublishDynamicActivity_ViewBinding(final PublishDynamicActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener; the description string names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.edit_dynamic, "field 'mEdit' and method 'onViewClicked'");
    target.mEdit = Utils.castView(view, R.id.edit_dynamic, "field 'mEdit'", EditText.class);
    editView = view;
    // The listener passes the clicked view so onViewClicked can switch on its id. Debouncing drops
    // rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_emoji_dynamic, "field 'mTvEmoji' and method 'onViewClicked'");
    target.mTvEmoji = Utils.castView(view, R.id.tv_emoji_dynamic, "field 'mTvEmoji'", TextView.class);
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_event_dynamic, "field 'mTvEvent' and method 'onViewClicked'");
    target.mTvEvent = Utils.castView(view, R.id.tv_event_dynamic, "field 'mTvEvent'", TextView.class);
    eventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound only as fields get no listener.
    target.mFlEmoji = Utils.findRequiredViewAsType(source, R.id.fl_emoji_dynamic, "field 'mFlEmoji'", FrameLayout.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_recordTime_dynamic, "field 'mTvRecordTime'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_dynamic, "field 'mTvTime'", TextView.class);
    target.mTvDynamicPhotoTimeDes = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_photo_time_des, "field 'mTvDynamicPhotoTimeDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_recordTime_dynamic, "field 'mLlRecordTime' and method 'onViewClicked'");
    target.mLlRecordTime = Utils.castView(view, R.id.ll_recordTime_dynamic, "field 'mLlRecordTime'", LinearLayout.class);
    recordTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSeeRange = Utils.findRequiredViewAsType(source, R.id.tv_see_range_dynamic, "field 'mTvSeeRange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_see_range_dynamic, "field 'mLlSeeRange' and method 'onViewClicked'");
    target.mLlSeeRange = Utils.castView(view, R.id.ll_see_range_dynamic, "field 'mLlSeeRange'", LinearLayout.class);
    seeRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvVideoThumb = Utils.findRequiredViewAsType(source, R.id.iv_video_thumb_dynamic, "field 'mIvVideoThumb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_video_thumbNail_dynamic, "field 'mFlVideoThumbNail' and method 'onViewClicked'");
    target.mFlVideoThumbNail = Utils.castView(view, R.id.fl_video_thumbNail_dynamic, "field 'mFlVideoThumbNail'", FrameLayout.class);
    videoThumbNailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGvPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo_dynamic, "field 'mGvPhoto'", MyGridview.class);
    target.mLlPhoVideo = Utils.findRequiredViewAsType(source, R.id.ll_pho_video_dynamic, "field 'mLlPhoVideo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.surface_view_dynamic, "field 'mSurfaceView' and method 'onViewClicked'");
    target.mSurfaceView = Utils.castView(view, R.id.surface_view_dynamic, "field 'mSurfaceView'", SurfaceView.class);
    surfaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.activity_dynamic, "field 'mRootView'", SlowScrollView.class);
    // edit_fl_dynamic is bound for clicks only and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.edit_fl_dynamic, "method 'onViewClicked'");
    editFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDynamicActivity target = this.target;
    // Bindings can be cleared only once; the target reference doubles as the flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding its view references after unbinding.
    target.mEdit = null;
    target.mTvEmoji = null;
    target.mTvEvent = null;
    target.mFlEmoji = null;
    target.mTvRecordTime = null;
    target.mTvTime = null;
    target.mTvDynamicPhotoTimeDes = null;
    target.mLlRecordTime = null;
    target.mTvSeeRange = null;
    target.mLlSeeRange = null;
    target.mIvVideoThumb = null;
    target.mFlVideoThumbNail = null;
    target.mGvPhoto = null;
    target.mLlPhoVideo = null;
    target.mSurfaceView = null;
    target.mRootView = null;

    // Removing the listeners breaks the link from each view to its anonymous listener, which
    // captures target.
    editView.setOnClickListener(null);
    editView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
    eventView.setOnClickListener(null);
    eventView = null;
    recordTimeView.setOnClickListener(null);
    recordTimeView = null;
    seeRangeView.setOnClickListener(null);
    seeRangeView = null;
    videoThumbNailView.setOnClickListener(null);
    videoThumbNailView = null;
    surfaceView.setOnClickListener(null);
    surfaceView = null;
    editFrameView.setOnClickListener(null);
    editFrameView = null;
  }
}
