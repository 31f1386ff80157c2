/*
 * Shows Glide download progress for a large image. It updates a circular progress bar in percent
 * and sets the photo view's drawable level in the 0 to 10000 range. At the start, the bar is shown
 * and the level reset. During the download both values follow the bytes read. Once the image is
 * delivered, the bar is hidden and the level is reset.
 */
package com.talvatia.wjyb.target;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import uk.co.senab.photoview.PhotoView;

public class BigImageViewProgressTarget<Z> extends ProgressTarget<String, Z> {
    private ImageView imageView;
    private CircularProgressBar progress;

    public BigImageViewProgressTarget(Target<Z> target, CircularProgressBar progress, PhotoView imageView) {
        super(target);
        this.progress = progress;
        this.imageView = imageView;
    }

    @Override
    protected void onConnecting() {
        progress.setVisibility(View.VISIBLE);
        imageView.setImageLevel(0);
    }

    @Override
    protected void  onDownloading(long bytesRead, long expectedLength) {
        // Both values scale bytes read against the expected length: 512 of 2048 bytes gives 25 on
        // the bar and a level of 2500.
        progress.setProgress((int) (100 * bytesRead / expectedLength));
        imageView.setImageLevel((int) (10000 * bytesRead / expectedLength));
    }

    @Override
    protected void onDownloaded() {
        // 10000 is the top drawable level, marking the download as complete before delivery.
        imageView.setImageLevel(10000);
    }

    @Override
    protected void onDelivered() {
        progress.setVisibility(View.GONE);
        imageView.setImageLevel(0);
    }
}
