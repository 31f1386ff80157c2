package com.talvatia.wjyb.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

/**
 * Glide target that wraps another one and tells a subclass how the load of a model of type T goes:
 * connecting when it starts, downloading as bytes arrive, downloaded when the resource is ready,
 * and delivered once the wrapped target has it (or the load failed or was cleared).
 */
public abstract class ProgressTarget<T, Z> implements Target<Z> {

    private final Target<Z> target;

    public ProgressTarget(Target<Z> target) {
        this.target = target;
    }

    protected abstract void onConnecting();

    protected abstract void onDownloading(long bytesRead, long expectedLength);

    protected abstract void onDownloaded();

    protected abstract void onDelivered();

    /**
     * For the loader that reads the bytes. An unknown length (0 or less) reports nothing.
     */
    public void onProgress(long bytesRead, long expectedLength) {
        if (expectedLength > 0) {
            onDownloading(bytesRead, expectedLength);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        onConnecting();
        target.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        onDelivered();
        target.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        onDownloaded();
        target.onResourceReady(resource, glideAnimation);
        onDelivered();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        onDelivered();
        target.onLoadCleared(placeholder);
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        target.getSize(cb);
    }

    @Override
    public void setRequest(Request request) {
        target.setRequest(request);
    }

    @Override
    public Request getRequest() {
        return target.getRequest();
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onStop() {
        target.onStop();
    }

    @Override
    public void onDestroy() {
        target.onDestroy();
    }
}
