/*
 * Finds the cloud video preview's texture video view, loading indicator and cover image in the
 * root view and stores them in CloudVideoPreview's fields. unbind nulls the same three fields. No
 * listeners are set, so unbinding only clears references.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvatia.basic.recyclerview.progressindicator.AVLoadingIndicatorView;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.mananger.player.widget.TextureVideoView;

public class CloudVideoPreview_ViewBinding implements Unbinder {
  private CloudVideoPreview target;

  @UiThread
  public CloudVideoPreview_ViewBinding(CloudVideoPreview target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException if the id is missing or the
    // view is not of the given class, so all three fields are non-null after construction.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.cloud_texture_view, "field 'videoView'", TextureVideoView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.cloud_video_progress, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.cloud_video_cover, "field 'videoCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudVideoPreview target = this.target;
    // Because target is cleared just below, this check trips on any later call to unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.progressBar = null;
    target.videoCover = null;
  }
}
