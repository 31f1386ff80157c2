/*
 * Binds a VideoPlayDetailActivity's seek bar, play/pause icon, share icon, thumbnail,
 * TextureVideoView, time labels and loading indicator to views found by id in a given tree. It
 * also routes taps on five views to the activity's handlers. Each tapped view is kept in its own
 * field so unbind can detach that listener. unbind nulls the eight view fields it set on the
 * activity, then clears the listeners; after that the binding is spent and a second unbind throws.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.basic.recyclerview.progressindicator.AVLoadingIndicatorView;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.mananger.player.widget.TextureVideoView;

public class VideoPlayDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the null check in unbind relies on this.
   */
  private VideoPlayDetailActivity target;

  /**
   * This and the four View fields below exist only so unbind can reach the clicked views again.
   */
  private View viewPlayPause;

  private View viewShare;

  private View viewSurfaceContainer;

  private View viewBack;

  private View viewComment;

  @UiThread
  public VideoPlayDetailActivity_ViewBinding(final VideoPlayDetailActivity target, View source) {
    this.target = target;

    View view;
    target.sb_video_play = Utils.findRequiredViewAsType(source, R.id.sb_video_play, "field 'sb_video_play'", AppCompatSeekBar.class);
    // The play/pause icon is both a field and a click source, so one lookup serves both the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.iv_video_play_pause, "field 'iv_video_play_pause' and method 'clickVideo'");
    target.iv_video_play_pause = Utils.castView(view, R.id.iv_video_play_pause, "field 'iv_video_play_pause'", ImageView.class);
    viewPlayPause = view;
    // The debouncing listener lets only one of several rapid taps reach clickVideo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.clickVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_preview_share, "field 'iv_preview_share' and method 'popShare'");
    target.iv_preview_share = Utils.castView(view, R.id.iv_preview_share, "field 'iv_preview_share'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        // Unlike the other handlers, popShare receives the tapped view.
        target.popShare(v);
      }
    });
    target.iv_video_detail_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_video_detail_thumbnail, "field 'iv_video_detail_thumbnail'", ImageView.class);
    // The field is named videoView, but the lookup uses the sf_video_play id; a layout edit must
    // keep that id on a TextureVideoView.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.sf_video_play, "field 'videoView'", TextureVideoView.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_total_time, "field 'tv_total_time'", TextView.class);
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_current_time, "field 'tv_current_time'", TextView.class);
    target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.video_detail_loading, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
    // The surface container, back icon and comment icon get handlers but no activity field, so
    // they are not cast.
    view = Utils.findRequiredView(source, R.id.video_detail_surface_container, "method 'showStartButton'");
    viewSurfaceContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.showStartButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_view, "method 'close'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_preview_comment, "method 'jumpToDetail'");
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.jumpToDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayDetailActivity target = this.target;
    // A second unbind throws instead of touching listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sb_video_play = null;
    target.iv_video_play_pause = null;
    target.iv_preview_share = null;
    target.iv_video_detail_thumbnail = null;
    target.videoView = null;
    target.tv_total_time = null;
    target.tv_current_time = null;
    target.loadingIndicatorView = null;

    // Each listener is removed before its reference is dropped; the anonymous listeners capture
    // target, so they would otherwise keep the activity reachable from the views.
    viewPlayPause.setOnClickListener(null);
    viewPlayPause = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewSurfaceContainer.setOnClickListener(null);
    viewSurfaceContainer = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
  }
}
