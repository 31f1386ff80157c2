/*
 * Binds the video cover image and play button of a VideoViewHolder after the base class binds its
 * shared views, and sends play-button taps through a debouncing listener to startVideo. Unbind
 * first lets the base clear its fields, then nulls these two so the holder stops referring to the
 * item views.
 */
package com.talvatia.wjyb.data.model.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

public class VideoViewHolder$$ViewBinder<T extends VideoViewHolder> extends BaseFeedViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.video_cover, "field 'videoCover'");
    target.videoCover = finder.castView(view, R.id.video_cover, "field 'videoCover'");
    view = finder.findRequiredView(source, R.id.iv_main_feed_video_play, "field 'iv_main_feed_video_play' and method 'startVideo'");
    target.iv_main_feed_video_play = finder.castView(view, R.id.iv_main_feed_video_play, "field 'iv_main_feed_video_play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.startVideo();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.videoCover = null;
    target.iv_main_feed_video_play = null;
  }
}
