/*
 * Binds the video feed item's cover image, play button and connector view on top of the shared
 * feed views. The play button is wired to the holder's startVideo through ButterKnife's debounced
 * click listener, and the clicked view is kept so unbind can remove that listener before the
 * shared fields are released.
 */
package com.talvatia.wjyb.data.model.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

public class VideoViewHolder_ViewBinding extends BaseFeedViewHolder_ViewBinding {
  private VideoViewHolder target;
  /**
   * Same View instance as iv_main_feed_video_play, held here so the listener can be detached even
   * after the holder's field is nulled.
   */
  private View playView;

  @UiThread
  public VideoViewHolder_ViewBinding(final VideoViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", ImageView.class);
    View view;
    // Looked up once as a plain View so the same instance serves as the typed field and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.iv_main_feed_video_play, "field 'iv_main_feed_video_play' and method 'startVideo'");
    target.iv_main_feed_video_play = Utils.castView(view, R.id.iv_main_feed_video_play, "field 'iv_main_feed_video_play'", ImageView.class);
    this.playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startVideo();
      }
    });
    target.view_main_feed_item_video_connect = Utils.findRequiredView(source, R.id.view_main_feed_item_video_connect, "field 'view_main_feed_item_video_connect'");
  }

  @Override
  public void unbind() {
    VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoCover = null;
    target.iv_main_feed_video_play = null;
    target.view_main_feed_item_video_connect = null;

    // Removing the listener drops the anonymous class that captures the holder.
    playView.setOnClickListener(null);
    playView = null;

    super.unbind();
  }
}
