package com.talvatia.wjyb.mananger.video;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talvatia.basic.recyclerview.progressindicator.AVLoadingIndicatorView;

import java.io.File;

/**
 * Glide target that receives a video file (Glide caches it on disk), shows the progress
 * indicator meanwhile, and hands the file to the VideoManager to play. When the file cannot be
 * had, the video is streamed from its URL instead.
 */
public class VideoLoadController extends SimpleTarget<File> {

    private final VideoManager videoManager;
    private final AVLoadingIndicatorView progressBar;
    private String url;

    public VideoLoadController(VideoManager videoManager, AVLoadingIndicatorView progressBar) {
        this.videoManager = videoManager;
        this.progressBar = progressBar;
    }

    /** The URL of the video this target is loaded with. */
    public void setUrl(String url) {
        this.url = url;
    }

    /** Downloads the video at url (or takes it from Glide's disk cache) into this target. */
    public void loadVideo(String url) {
        setUrl(url);
        Glide.with(progressBar.getContext()).load(url).downloadOnly(this);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        progressBar.setVisibility(View.VISIBLE);
        videoManager.onLoadStarted();
    }

    @Override
    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
        progressBar.setVisibility(View.GONE);
        videoManager.onVideoReady(resource.getAbsolutePath());
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        progressBar.setVisibility(View.GONE);
        if (TextUtils.isEmpty(url)) {
            videoManager.onLoadFailed();
        } else {
            videoManager.onVideoReady(url);
        }
    }
}
