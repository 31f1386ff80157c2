/*
 * Binds the cloud preview's texture video view, loading indicator and cover image into the
 * matching fields of a CloudVideoPreview. unbind sets those three fields back to null. No click
 * listeners are set here.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talvatia.basic.recyclerview.progressindicator.AVLoadingIndicatorView;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.mananger.player.widget.TextureVideoView;

public class CloudVideoPreview$$ViewBinder<T extends CloudVideoPreview> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, and ButterKnife raises an error naming the field if the
   * view is missing or of the wrong type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.videoView = finder.castView(finder.findRequiredView(source, R.id.cloud_texture_view, 
        "field 'videoView'"), R.id.cloud_texture_view, "field 'videoView'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.cloud_video_progress, 
        "field 'progressBar'"), R.id.cloud_video_progress, "field 'progressBar'");
    target.videoCover = finder.castView(finder.findRequiredView(source, R.id.cloud_video_cover, 
        "field 'videoCover'"), R.id.cloud_video_cover, "field 'videoCover'");
  }

  /**
   * Clears only the three fields assigned in bind.
   */
  @Override
  public void unbind(T target) {
    target.videoView = null;
    target.progressBar = null;
    target.videoCover = null;
  }
}
