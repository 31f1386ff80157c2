/*
 * Binds the clip-video screen's views into ClipVideoActivity's fields and sends taps on the play
 * icon, the next label and the back icon to playVideo, next and close. The constructor does every
 * lookup against the given root view, and unbind undoes them. Each clickable view is also kept in
 * a field here so unbind can remove its listener. That includes the back icon, which has no field
 * on the activity.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.view.rangeseekbar.RangeSeekBar;

public class ClipVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the binding as used up, so a
   * second unbind throws.
   */
  private ClipVideoActivity target;

  private View playClipVideoView;

  private View clipVideoNextView;

  private View clipBackView;

  @UiThread
  public ClipVideoActivity_ViewBinding(final ClipVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming this description, if the id is not in
    // source. A layout without the view therefore fails at bind time instead of with a later null.
    view = Utils.findRequiredView(source, R.id.iv_play_clip_video, "field 'iv_play_clip_video' and method 'playVideo'");
    target.iv_play_clip_video = Utils.castView(view, R.id.iv_play_clip_video, "field 'iv_play_clip_video'", ImageView.class);
    playClipVideoView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap calls playVideo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playVideo();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_thumb_pics, "field 'recyclerView'", RecyclerView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    target.iv_video_thumb = Utils.findRequiredViewAsType(source, R.id.iv_video_thumb, "field 'iv_video_thumb'", ImageView.class);
    target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.range_seek_bar, "field 'rangeSeekBar'", RangeSeekBar.class);
    target.tv_current_times = Utils.findRequiredViewAsType(source, R.id.tv_clip_video_current_times, "field 'tv_current_times'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clip_video_next, "field 'tv_clip_video_next' and method 'next'");
    target.tv_clip_video_next = Utils.castView(view, R.id.tv_clip_video_next, "field 'tv_clip_video_next'", TextView.class);
    clipVideoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    // Only a listener is bound here and the activity gets no field for this view. clipBackView is
    // the only reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.iv_clip_back, "method 'close'");
    clipBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local before the field is cleared, so the rest of the method can
    // still reach it.
    ClipVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_play_clip_video = null;
    target.recyclerView = null;
    target.surfaceView = null;
    target.iv_video_thumb = null;
    target.rangeSeekBar = null;
    target.tv_current_times = null;
    target.tv_clip_video_next = null;

    // Removing the listeners means a click that arrives after unbind no longer calls into an
    // activity whose view fields are now null.
    playClipVideoView.setOnClickListener(null);
    playClipVideoView = null;
    clipVideoNextView.setOnClickListener(null);
    clipVideoNextView = null;
    clipBackView.setOnClickListener(null);
    clipBackView = null;
  }
}
