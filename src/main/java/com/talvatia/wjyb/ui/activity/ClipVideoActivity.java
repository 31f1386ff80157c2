/*
 * Lets the user pick a segment of a local video and send it on to the publish screen. initData
 * reads the path from the intent, gets the duration from a MediaMetadataRetriever, sizes the
 * thumbnail strip and hooks up scroll and range listeners. initViews asks the VideoClipPresenter
 * to extract frame bitmaps, which come back through showFrameList and showFrame. Range and scroll
 * changes go to the presenter, which reports a start time, a selected duration and a scroll offset
 * through the show* callbacks. next() combines these into a start second for clipVideo, and
 * showClipResult forwards the result. A MediaPlayer on the SurfaceView previews the video, and
 * each play request rebuilds it.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ScreenUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.GalleryAdapter;
import com.talvatia.wjyb.data.model.VideoInfo;
import com.talvatia.wjyb.data.model.clipvideo.VideoFramesModel;
import com.talvatia.wjyb.presenter.videoclip.VideoClipContract;
import com.talvatia.wjyb.presenter.videoclip.VideoClipPresenter;
import com.talvatia.wjyb.ui.view.rangeseekbar.RangeSeekBar;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 剪切视频
 */
public class ClipVideoActivity extends BaseActivity implements MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback,
        VideoClipContract.VideoClipView, RangeSeekBar.OnRangeSeekBarChangeListener {
    private static final String TAG = ClipVideoActivity.class.getSimpleName();
    /**
     * Typed as Long. showDuration sets its range from 0L to the duration, and onRangeChanged
     * relies on that when it casts both values to Long.
     */
    @Bind(R.id.range_seek_bar)
    RangeSeekBar<Long> rangeSeekBar; // 视频进度条
    @Bind(R.id.recycler_view_thumb_pics)
    RecyclerView recyclerView;  // 视频帧列表
    @Bind(R.id.surface_view)
    SurfaceView surfaceView;
    @Bind(R.id.iv_video_thumb)
    ImageView iv_video_thumb; // 录制时候截取的第一帧
    @Bind(R.id.iv_play_clip_video)
    ImageView iv_play_clip_video; // 用户播放暂停视频
    @Bind(R.id.tv_clip_video_current_times)
    TextView tv_current_times; // 视频实时时间显示
    @Bind(R.id.tv_clip_video_next)
    TextView tv_clip_video_next; // 进入发送页面
    private GalleryAdapter galleryAdapter;      // 帧图片列表
    private MediaMetadataRetriever retriever; // 视频元数据获取
    private MediaPlayer mediaPlayer; // 视频播放控制
    /**
     * Written by surfaceDestroyed when the surface goes away during playback.
     */
    private long playbackPosition; // 视频暂停的时候现实时间点
    /**
     * Milliseconds, as returned by the retriever's METADATA_KEY_DURATION.
     */
    private long videoDuration; // 视频总时长
    private String videoPath;  // 传递过来的视频路径
    private String captureTime; // 录制时间
    private String thumbnailPath; // 视频首帧路径
    /**
     * Whole seconds. initData first sets it to the full length capped at 60, and
     * showSelectedDuration then replaces it with the selected length.
     */
    private int clipDuration;
    private String iconText;
    /**
     * 0 means no icon was passed in. showClipResult forwards the icon text and id only when this
     * value is non-zero and the text is non-null.
     */
    private int iconResId;
    private String eventId;

    /**
     * Every ((VideoClipPresenter) presenter) cast in this class relies on this returning the
     * VideoClipPresenter built by applyStatusBarStyle.
     */
    @Override
    protected BasePresenter createPresenter() {
        return applyStatusBarStyle();
    }


    @OnClick(R.id.iv_clip_back)
    public void close() {
        this.finish();
    }

    @OnClick(R.id.iv_play_clip_video)
    public void playVideo() {
        // Always starts from position 0, with a new MediaPlayer.
        startPlayback(0);
    }

    @OnClick(R.id.tv_clip_video_next)
    public void next() {
        ToastUtils.show("开始裁剪");
        // mRangeX is in milliseconds and integer division cuts it down to whole seconds. The
        // scroll offset is then added. Example: mRangeX 2500 gives 2, and startOffset 5 makes the
        // start 7. clipDuration is passed in seconds and videoDuration in milliseconds.
        long s = mRangeX / 1000;
        long s2 = startOffset + s;
        ((VideoClipPresenter) presenter).clipVideo(videoPath, s2, clipDuration, videoDuration);
    }

    @Override
    protected int refreshInfo() {
        // 全屏模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        return R.layout.activity_clip_video_layout;
    }

    @Override
    protected void initData() {
        // The intent extras must be read first, because setDataSource below needs videoPath.
        loadIntentExtras();
        surfaceView.getHolder().addCallback(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        galleryAdapter = new GalleryAdapter(this);
        recyclerView.setAdapter(galleryAdapter);
        rangeSeekBar.setOnRangeSeekBarChangeListener(this);
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        videoDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        Log.i("devuser","视频的总时长为 = " + videoDuration);
        // Caps both the label and clipDuration at 60 seconds. Example: 90000 ms gives "60秒" and
        // 60, while 45500 ms gives "45秒" and 45.
        tv_current_times.setText(videoDuration > 60 * 1000 ?  "60秒" : videoDuration / 1000 + "秒");
        clipDuration = videoDuration > 60 * 1000 ? 60 : (int) (videoDuration / 1000);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // The strip gets the same width that initViews passes to extractFrames.
        layoutParams.width = requestOverlayPermission();
        recyclerView.setLayoutParams(layoutParams);
        display = ScreenUtils.getDisplay(ClipVideoActivity.this);
        // After every scroll step the presenter recomputes the offset from the layout manager. The
        // result comes back through showScrollOffset.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ((VideoClipPresenter) presenter).updateScrollOffset(layoutManager);
            }
        });
        getTitleBar().setVisible(false);
    }


    /**
     * Returns the screen width minus twice the seek bar's thumb padding. Example: 1080 px with a
     * 40 px padding gives 1000.
     */
    public int requestOverlayPermission() {
        return ScreenUtils.getDisplay(this).getWidth() - rangeSeekBar.getThumbLeftPadding() * 2;
    }

    private void loadIntentExtras() {
        videoPath = getIntent().getStringExtra("video_path");
        captureTime = getIntent().getStringExtra("video_capture_time");
        thumbnailPath = getIntent().getStringExtra("video_thumbnail_path");
        Intent inte = getIntent();
        iconText = inte.getStringExtra("ficonTxt");
        // Defaults to 0 when the extra is missing.
        iconResId = inte.getIntExtra("ficon", 0);
        eventId = inte.getStringExtra("eventId");
    }

    @Override
    protected void initViews() {
        // Glide 获取视频首帧图片
        Glide.with(this).load(videoPath).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ((VideoClipPresenter) presenter).fitImageToScreen(iv_video_thumb, resource, ClipVideoActivity.this);
            }
        });
        // 提取帧图片
        ((VideoClipPresenter) presenter).extractFrames(videoPath, videoDuration, requestOverlayPermission());
    }

    protected VideoClipPresenter applyStatusBarStyle() {
        return new VideoClipPresenter(this, retriever, getApplicationContext());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only acts while the player is playing. The position is saved before stop().
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playbackPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.stop();
        }
    }

    /**
     * Any earlier player is released and a new one is configured for videoPath on the surface's
     * holder. The prepared callback hides the play button and thumbnail, starts playback and seeks
     * only when position is positive. The completion callback shows the play button again and
     * resets the player, so the next play request builds a fresh one. An IOException from
     * setDataSource is only printed, and the play button stays visible.
     */
    private void startPlayback(final int position) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.i(TAG, "onPrepared");
                    iv_play_clip_video.setVisibility(View.GONE);
                    iv_video_thumb.setVisibility(View.GONE);
                    mediaPlayer.start();
                    if (position > 0) {
                        mediaPlayer.seekTo(position);
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.i(TAG, "onCompletion");
                    iv_play_clip_video.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Start of the selection in milliseconds, set by showStartTime. startOffset is set by
     * showScrollOffset. Both begin at 0, so next() without any dragging or scrolling starts at 0.
     */
    private long mRangeX = 0;
    private int startOffset = 0;

    @Override
    public void onRangeChanged(RangeSeekBar rangeSeekBar, Object minValue, Object maxValue) {
        // The values are boxed Longs because the range was set with 0L and a long duration.
        long max = (Long) maxValue;
        long min = (Long) minValue;
        ((VideoClipPresenter) presenter).showSelection(min, max);
    }

    @Override
    public void showFrameList(List<VideoFramesModel> frameList) {
        galleryAdapter.setData(frameList);
    }

    @Override
    public void showFrame(int positon, Bitmap bitmap) {
        galleryAdapter.update(positon, bitmap);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Adds the capture time and thumbnail path from the intent to the clip result, then packs it
     * with the file flags into the publish parameters. A missing eventId is sent as an empty
     * string.
     */
    @Override
    public void showClipResult(VideoInfo videoInfo) {
        videoInfo.setTime(captureTime);
        videoInfo.setThumbNaiPath(thumbnailPath);
        Map<String,Object> params=new HashMap<>();
        params.put("hasFile",1);
        params.put("fileType","video");
        params.put("video",videoInfo);
        if (iconText !=null && iconResId !=0){
            params.put("ficonTxt",iconText);
            params.put("ficon",iconResId);
        }
        PublishBlogActivity.startWithParams(this,params,eventId==null?"":eventId);
    }

    @Override
    public void showOffset(int offset) {
        galleryAdapter.setItemWidth(offset);
    }

    // 视频进度条进度
    @Override
    public void showDuration(long duration) {
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setRangeValues(0L, duration);
        rangeSeekBar.setSelectedMinValue(0L);
        rangeSeekBar.setSelectedMaxValue(duration);
    }

    /**
     * 实时返回选取的时长毫秒值
     *
     * @param duration
     */
    @Override
    public void showSelectedDuration(long duration) {
        // Milliseconds are cut to whole seconds. Example: 12800 becomes 12, and next() then uses
        // that as clipDuration.
        clipDuration = (int) (duration / 1000);
        tv_current_times.setText(clipDuration + "秒");
        Log.i(TAG, "mClipDuration = " + clipDuration);
    }

    /**
     * 选取视频的起始点位置时间毫秒值
     *
     * @param startTime
     */
    @Override
    public void showStartTime(long startTime) {
        mRangeX = startTime;
        Log.i(TAG, "mRangeX = " + mRangeX);
    }

    /**
     * 拖动视频的时候实时返回滚动位置所在的开始坐标起始点的索引
     *
     * @param scrollOffset
     */
    @Override
    public void showScrollOffset(int scrollOffset) {
        startOffset = scrollOffset;
    }

    /**
     * Frame extraction is cancelled and the cache cleared before the activity finishes.
     */
    @Override
    public void finish() {
        ((VideoClipPresenter) presenter).cancelExtraction();
        ((VideoClipPresenter) presenter).clearCache();
        super.finish();
    }

    /**
     * Releases the player and the retriever and sets both fields to null. An IOException from
     * retriever.release is only printed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (retriever != null) {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
            retriever = null;
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    private Display display;

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Aspect-fits the video to the screen. If the video is relatively wider than the screen,
        // the width is filled; otherwise the height is filled. Example: a 1920x1080 video (ratio
        // about 1.78) on a 1080x1920 screen (0.5625) gets 1080 wide and 607 high.
        float videoRatio = (float) mp.getVideoWidth() / mp.getVideoHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // 等比例拉伸
        ViewGroup.LayoutParams videoParams = surfaceView.getLayoutParams();
        if (videoRatio > (float) screenWidth / screenHeight) {
            videoParams.width = screenWidth;
            videoParams.height = (int) (((float) screenWidth / videoRatio));
        } else {
            videoParams.width = (int) (((float) screenHeight * videoRatio));
            videoParams.height = screenHeight;
        }
        surfaceView.setLayoutParams(videoParams);
        // The thumbnail gets the same LayoutParams object, so it covers exactly the area of the
        // video.
        iv_video_thumb.setLayoutParams(videoParams);
    }

}
