/*
 * Glide view target for an ImageView whose resource type is File, so loads into it yield the
 * downloaded file rather than a decoded image; onResourceReady does nothing with it.
 */
package com.talvatia.wjyb.target;

import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;

public class ImageLoadTarget extends ViewTarget<ImageView, File> {

    public ImageLoadTarget(ImageView view) {
        super(view);
    }


    @Override
    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {

    }

}
