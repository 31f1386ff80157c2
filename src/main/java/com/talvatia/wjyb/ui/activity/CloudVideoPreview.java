/*
 * Plays a video from a URL over its cover image. requestOverlayPermission loads the cover with
 * Glide and downloads the video file through an OkHttp-backed Glide loader into a
 * VideoLoadController. That controller wraps a VideoManager built with this activity as its view.
 * Through the VideoLoadMvpView callbacks, videoResourceReady starts playback on the
 * TextureVideoView, videoBeginning fades out the cover, and videoStopped brings it back. The
 * activity also listens to the fade animation, to the title bar's back button and to player
 * callbacks.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.recyclerview.progressindicator.AVLoadingIndicatorView;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.mainfeed.VideoListGlideModule;
import com.talvatia.wjyb.data.model.mainfeed.VideoLoadMvpView;
import com.talvatia.wjyb.mananger.video.VideoLoadController;
import com.talvatia.wjyb.mananger.video.VideoManager;
import com.talvatia.wjyb.mananger.player.widget.TextureVideoView;

import java.io.File;
import java.io.InputStream;

/**
 * 云视频播放预览
 */
public class CloudVideoPreview extends BaseActivity implements ViewPropertyAnimatorListener, View.OnClickListener,VideoLoadMvpView,
        TextureVideoView.MediaPlayerCallback{
    @Bind(R.id.cloud_texture_view)
    TextureVideoView videoView;
    @Bind(R.id.cloud_video_progress)
    AVLoadingIndicatorView progressBar;
    @Bind(R.id.cloud_video_cover)
    ImageView videoCover;
    private VideoManager presenter2;
    private VideoLoadController loader; // 本地缓存

    @Override
    protected int refreshInfo() {
        return R.layout.activity_cloud_video_preview;
    }

    @Override
    protected void initData() {
        getTitleBar().setup(1,R.drawable.titile_back,-1,null,"","云视频","",this);
        // The video starts fully transparent, so only the cover shows until videoBeginning sets
        // alpha to 1.
        videoView.setAlpha(0);
        videoView.setMediaPlayerCallback(this);
        presenter2 = new VideoManager(this);
        // Shows progressBar while loading.
        loader = new VideoLoadController(presenter2,progressBar);
        requestOverlayPermission();
    }

    private void requestOverlayPermission(){
        Intent intent = getIntent();
        String url = intent.getStringExtra("video_path");
        String imageUrl = intent.getStringExtra("video_thumbnail");
        // The loader receives the URL before the download starts.
        loader.setUrl(url);
        // 获取封面
        Glide.with (CloudVideoPreview.this)
                .load(imageUrl)
                .placeholder(new ColorDrawable(0xffdcdcdc)) // 无图显示默认图片
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(videoCover);
        // 通过网络加载视频文件，交给 loader 处理
        Glide.with(CloudVideoPreview.this)
                .using(VideoListGlideModule.getOkHttpUrlLoader(),InputStream.class)
                .load(new GlideUrl(url))
                .as(File.class)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(loader);

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no BasePresenter; presenter2 and loader handle loading instead.
        return null;
    }

    private void cancelAnimation(View view) {
        // Cancels any running animation on the view before another starts or the view is reset.
        ViewCompat.animate(view).cancel();
    }

    private void fadeOut(View view) {
        // Fades the view to alpha 0 with this activity as listener, so onAnimationEnd then sets it
        // to GONE.
        ViewCompat.animate(view).setListener(this).alpha(0);
    }


    @Override
    public void onPlaybackStart(MediaPlayer mp) {

    }

    @Override
    public void onPlaybackStop(MediaPlayer mp) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onPlayerSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public boolean onPlayerError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onPlayerInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public TextureVideoView getVideoView() {
        return videoView;
    }

    @Override
    public void videoBeginning() {
        // The video is shown and any earlier cover animation is cancelled before the fade-out.
        videoView.setAlpha(1);
        cancelAnimation(videoCover);
        fadeOut(videoCover);
    }

    @Override
    public void videoStopped() {
        // Cancelling first stops a pending fade from hiding the cover again after it is restored
        // here.
        cancelAnimation(videoCover);
        videoView.setAlpha(0);
        videoCover.setAlpha(1);
        videoCover.setVisibility(View.VISIBLE);
    }

    @Override
    public void videoPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public void videoResourceReady(String url) {
        // A null or empty path is ignored, and nothing plays.
        if (url!=null && !TextUtils.isEmpty(url)){
            videoView.setVideoPath(url);
            videoView.start();
        }
    }

    @Override
    public void onAnimationStart(View view) {

    }

    @Override
    public void onAnimationEnd(View view) {
        // Any view whose fade ends is hidden. Only fadeOut registers this listener.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(View view) {

    }

    @Override
    public void finish() {
        // Stops the video before the activity finishes.
        videoView.stop();
        super.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // btn_left is the title bar's back button, since initData passes this activity as its
            // click listener.
            case R.id.btn_left:
                finish();
                break;
        }
    }
}
