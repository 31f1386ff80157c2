/*
 * Hooks PublishDynamicActivity's fields and clicks to its layout. For each id, the view is looked
 * up, stored in its field when it has one, and given a debounced listener when it has a handler.
 * Every listener calls the same onViewClicked with the tapped view, so one method serves all eight
 * clickable views and must switch on the id. unbind nulls the sixteen fields; the listeners remain
 * on the views.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

/**
 * Binds the sixteen views of the publish screen. Every clickable view passes itself to
 * onViewClicked, which tells them apart by id; edit_fl_dynamic has a handler but no field.
 */
public class PublishDynamicActivity$$ViewBinder<T extends PublishDynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The combined description names both the field and the method, so an error for a missing id
    // reports both uses.
    view = finder.findRequiredView(source, R.id.edit_dynamic, "field 'mEdit' and method 'onViewClicked'");
    target.mEdit = finder.castView(view, R.id.edit_dynamic, "field 'mEdit'");
    // p0 is the tapped view, passed on unchanged. onViewClicked needs it to tell the eight sources
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_emoji_dynamic, "field 'mTvEmoji' and method 'onViewClicked'");
    target.mTvEmoji = finder.castView(view, R.id.tv_emoji_dynamic, "field 'mTvEmoji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_event_dynamic, "field 'mTvEvent' and method 'onViewClicked'");
    target.mTvEvent = finder.castView(view, R.id.tv_event_dynamic, "field 'mTvEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here, several views are only stored, with no listener: the emoji panel, the time
    // labels, the range label, the thumbnail image, the photo grid, the media row and the root.
    // Taps on them reach nothing in this class.
    view = finder.findRequiredView(source, R.id.fl_emoji_dynamic, "field 'mFlEmoji'");
    target.mFlEmoji = finder.castView(view, R.id.fl_emoji_dynamic, "field 'mFlEmoji'");
    view = finder.findRequiredView(source, R.id.tv_recordTime_dynamic, "field 'mTvRecordTime'");
    target.mTvRecordTime = finder.castView(view, R.id.tv_recordTime_dynamic, "field 'mTvRecordTime'");
    view = finder.findRequiredView(source, R.id.tv_time_dynamic, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time_dynamic, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_dynamic_photo_time_des, "field 'mTvDynamicPhotoTimeDes'");
    target.mTvDynamicPhotoTimeDes = finder.castView(view, R.id.tv_dynamic_photo_time_des, "field 'mTvDynamicPhotoTimeDes'");
    // The record-time row is clickable while its label, mTvRecordTime, is not, so taps are taken
    // on the whole row.
    view = finder.findRequiredView(source, R.id.ll_recordTime_dynamic, "field 'mLlRecordTime' and method 'onViewClicked'");
    target.mLlRecordTime = finder.castView(view, R.id.ll_recordTime_dynamic, "field 'mLlRecordTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_see_range_dynamic, "field 'mTvSeeRange'");
    target.mTvSeeRange = finder.castView(view, R.id.tv_see_range_dynamic, "field 'mTvSeeRange'");
    view = finder.findRequiredView(source, R.id.ll_see_range_dynamic, "field 'mLlSeeRange' and method 'onViewClicked'");
    target.mLlSeeRange = finder.castView(view, R.id.ll_see_range_dynamic, "field 'mLlSeeRange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_video_thumb_dynamic, "field 'mIvVideoThumb'");
    target.mIvVideoThumb = finder.castView(view, R.id.iv_video_thumb_dynamic, "field 'mIvVideoThumb'");
    // The thumbnail frame takes the click, not the inner mIvVideoThumb image.
    view = finder.findRequiredView(source, R.id.fl_video_thumbNail_dynamic, "field 'mFlVideoThumbNail' and method 'onViewClicked'");
    target.mFlVideoThumbNail = finder.castView(view, R.id.fl_video_thumbNail_dynamic, "field 'mFlVideoThumbNail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_photo_dynamic, "field 'mGvPhoto'");
    target.mGvPhoto = finder.castView(view, R.id.gv_photo_dynamic, "field 'mGvPhoto'");
    view = finder.findRequiredView(source, R.id.ll_pho_video_dynamic, "field 'mLlPhoVideo'");
    target.mLlPhoVideo = finder.castView(view, R.id.ll_pho_video_dynamic, "field 'mLlPhoVideo'");
    // The video surface is both stored and clickable, so a tap on the playing area also goes to
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.surface_view_dynamic, "field 'mSurfaceView' and method 'onViewClicked'");
    target.mSurfaceView = finder.castView(view, R.id.surface_view_dynamic, "field 'mSurfaceView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root view is bound with no handler. The activity gets a field for the whole screen this
    // way.
    view = finder.findRequiredView(source, R.id.activity_dynamic, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.activity_dynamic, "field 'mRootView'");
    // The frame around the edit box gets a listener without a field, the eighth view that calls
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.edit_fl_dynamic, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The sixteen fields are cleared in the order they were bound. A field added to bind needs a
    // matching line here.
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
  }
}
