/*
 * Full-screen player for one blog video. initData reads the blog id, owner id and list position
 * from the Intent and configures the share, edit and delete panel by login type and ownership.
 * applyStatusBarStyle then reads the video path, sends remote URLs through the
 * HttpProxyCacheServer so they are cached while they play, and starts the TextureVideoView. An
 * integer play state, changed only through setPlayState, ties the player callbacks, lifecycle
 * methods and play/pause icon together. While playing, a Timer posts to the Handler every 300 ms
 * to move the seek bar and time label.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.recyclerview.progressindicator.AVLoadingIndicatorView;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.callback.EditListener;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedDataHelper;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.mananger.player.widget.ScaleType;
import com.talvatia.wjyb.mananger.player.widget.TextureVideoView;
import com.talvatia.wjyb.presenter.blogimage.CommentContract;
import com.talvatia.wjyb.presenter.blogimage.BlogImagePresenter;
import com.talvatia.wjyb.ui.view.SharePopupWindow;
import com.talvatia.wjyb.ui.view.menu.DeleteConfirmDialog;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayDetailActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, CacheListener, EditListener, TextureVideoView.MediaPlayerCallback, CommentContract.CommentView, DeleteConfirmDialog.OnConfirmListener, SharePopupWindow.ShareListener {
    private static final String TAG = VideoPlayDetailActivity.class.getSimpleName();

    private String blogId = "";

    private String userId = "";

    /**
     * Raw path from the Intent; resolveVideoPath turns it into the playable URL on every load, and
     * onDestroy unregisters the cache listener under this raw value.
     */
    private String videoPath;

    /**
     * Sent to deleteBlog together with the blog id; it is 0 when the Intent has no position.
     */
    private int blogPosition;

    private Timer progressTimer;

    private ProgressTimerTask progressTask;

    private boolean isSeeking = false;

    private String defaultVideoUrl = "http://video.example//upload%5Cvideo%5Csample%5Csample_clip_video.mp4?attname=";

    /**
     * When true, the comment icon is hidden.
     */
    private boolean isPreview = false;

    @Bind(R.id.video_detail_loading)
    AVLoadingIndicatorView loadingIndicatorView;

    @Bind(R.id.sb_video_play)
    AppCompatSeekBar sb_video_play;

    @Bind(R.id.sf_video_play)
    TextureVideoView videoView;

    @Bind(R.id.tv_video_detail_total_time)
    TextView tv_total_time;

    @Bind(R.id.tv_video_detail_current_time)
    TextView tv_current_time;

    @Bind(R.id.iv_video_play_pause)
    ImageView iv_video_play_pause;

    @Bind(R.id.iv_preview_share)
    ImageView iv_preview_share;

    @Bind(R.id.iv_video_detail_thumbnail)
    ImageView iv_video_detail_thumbnail;

    private Handler handler;

    //播放状态：0 初始，1 准备中，2 播放中，5 暂停，6 播放完成，7 出错
    private int playState = -1;

    /**
     * Player position captured on pause. -1 means there is nothing to resume, and onResume only
     * seeks when the value is above 0.
     */
    private int savedPosition = -1;

    /**
     * Set only for launches from the main feed; onEdit converts it into publish data.
     */
    private MainFeedHistory feedHistory;

    private SharePopupWindow actionPanel;
    private HttpProxyCacheServer proxyCache;//代理服务器

    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }

    @OnClick(R.id.video_detail_surface_container)
    public void showStartButton() {
        // updatePlayIcon shows the pause icon while playing and the play icon while paused; in
        // other states it changes nothing.
        updatePlayIcon();
    }

    @OnClick(R.id.iv_back_view)
    public void close() {
        finish();
    }

    @OnClick(R.id.iv_preview_comment)
    public void jumpToDetail() {
        Intent intent = new Intent(this, BlogDetailActivity.class);
        intent.putExtra("BLOG_ID", blogId);
        startActivity(intent);
    }

    @OnClick(R.id.iv_preview_share)
    public void popShare(View v) {
        actionPanel.showAtBottom(v);
    }

    @OnClick(R.id.iv_video_play_pause)
    public void clickVideo() {
        // The icon and thumbnail are hidden first; if the tap pauses playback, togglePlayback
        // shows the icon again.
        iv_video_play_pause.setVisibility(View.GONE);
        iv_video_detail_thumbnail.setVisibility(View.GONE);
        togglePlayback();

    }


    @Override
    protected int refreshInfo() {
        return R.layout.activity_video_detail_layout;
    }

    @Override
    protected void initData() {
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getTitleBar().showTitleBar(false);

        blogId = getIntent().getStringExtra("BLOG_ID");

        userId = getIntent().getStringExtra("USER_ID");

        blogPosition = getIntent().getIntExtra("BLOG_POSITION", 0);

        handler = new Handler();

        actionPanel = new SharePopupWindow(this, this,"",R.id.ll_video_detail);
        actionPanel.setShareListener(this);
        actionPanel.hideShareTo();
        actionPanel.setEditListener(this);

        String authType= AppSettings.getAuthType(this);
        // The panel is configured only for auth types "1" and "2"; for other types the layout's
        // visibilities stay as they are.
        if (authType.equals("1") || authType.equals("2")){
            if (userId != null) {
                iv_preview_share.setVisibility(View.VISIBLE);
                // Edit is offered only when the blog's owner is the signed-in user; delete is
                // shown whenever an owner id is present.
                if (userId.equals(AppSettings.getUserId(this))){
                    actionPanel.setEditVisibility(View.VISIBLE);
                } else {
                    actionPanel.setEditVisibility(View.GONE);
                }
                actionPanel.setDeleteVisibility(View.VISIBLE);
            } else {
                iv_preview_share.setVisibility(View.GONE);
            }
        }

        // applyStatusBarStyle does the rest of the setup: icon visibility from the Intent, the
        // seek bar listener, and starting the player.
        applyStatusBarStyle();
    }

    private void applyStatusBarStyle() {
        boolean isFromMain = getIntent().getBooleanExtra("FROM_MAIN", false);
        videoPath=getIntent().getStringExtra("VIDEO_PATH");

        // A launch that does not come from the main feed hides both the comment and share icons,
        // overriding the share visibility chosen in initData.
        if (isFromMain) {
            isPreview = getIntent().getBooleanExtra("VIDEO_PREVIEW", false);
            if (isPreview) {
                findViewById(R.id.iv_preview_comment).setVisibility(View.GONE);
            } else {
                findViewById(R.id.iv_preview_comment).setVisibility(View.VISIBLE);
            }
            feedHistory = (MainFeedHistory) getIntent().getSerializableExtra("BLOG_DATA");
        } else {
            findViewById(R.id.iv_preview_comment).setVisibility(View.GONE);
            findViewById(R.id.iv_preview_share).setVisibility(View.GONE);
            iv_preview_share.setVisibility(View.GONE);
        }



        sb_video_play.setOnSeekBarChangeListener(this);
        // This Timer has no task; the first startProgressTimer call cancels it and creates a new
        // one.
        progressTimer = new Timer();

        // State 0 means a tap on the icon before preparation goes to startPlayback through
        // togglePlayback.
        setPlayState(0);

        /**
         * 获取代理缓存服务器实例
         */
        proxyCache = MainApp.getProxy(this);

        videoView.setMediaPlayerCallback(this);
        videoView.setScaleType(ScaleType.FIT_CENTER);
        videoView.setVideoPath(resolveVideoPath(videoPath));
        // onPrepared later hides the loading indicator, switches to state 2 and starts the
        // progress timer.
        videoView.start();
    }

    /**
     * 获取视频路径。若需要缓存，则返回代理缓存路径url，若不需要缓存，则返回原视频URL
     */
    private String resolveVideoPath(String videoUrl) {
        String optimalUrl;
        // Absolute paths and file: URIs play directly. Any other URL is registered for cache
        // progress and replaced by the proxy's URL, so playback fills the cache.
        if (videoUrl.startsWith("/") || videoUrl.startsWith("file:/")){
            optimalUrl=videoUrl;
        } else {
            proxyCache.registerCacheListener(this, videoUrl);//注册缓存监听
            optimalUrl = proxyCache.getProxyUrl(videoUrl);// 尝试获取这个将被缓存的url地址
        }
        return optimalUrl;
    }

    @Override
    protected void initViews() {

    }

    protected BlogImagePresenter requestOverlayPermission() {
        return new BlogImagePresenter(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopProgressTimer();
        // The position is captured in every state, but only a playing video moves to state 5,
        // which is the state onResume uses to resume.
        savedPosition = videoView.getCurrentPosition();
        if (playState == 2) {
            videoView.stop();
            setPlayState(5);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches reload the path and start the player. The paused branch also resumes at
        // savedPosition and sets state 2 before onPrepared does.
        if (savedPosition > 0 && playState == 5) {
            setPlayState(2);
            videoView.setVideoPath(resolveVideoPath(videoPath));
            videoView.seekTo(savedPosition);
        } else {
            videoView.setVideoPath(resolveVideoPath(videoPath));
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and the timer before the cache listener is dropped, so no further
        // progress or cache updates arrive.
        videoView.stop();
        stopProgressTimer();
        //注销缓存监听
        proxyCache.unregisterCacheListener(this, videoPath);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping the timer while dragging keeps updateProgress from pulling the thumb back.
        stopProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Ignored in state 0, before preparation. The seek bar works in percent: progress 25 on a
        // 200000 ms video seeks to 25 * 200000 / 100 = 50000 ms. Multiplying before dividing keeps
        // that precision in integer math.
        if (playState != 0) {
            startProgressTimer();
            int time = seekBar.getProgress() * videoView.getDuration() / 100;
            videoView.seekTo(time);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // The delete dialog's confirmation triggers the delete request.
        showLoading();
        ((BlogImagePresenter) presenter).deleteBlog(AppSettings.getToken(this), AppSettings.getUserId(this), blogId, blogPosition);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        loadingIndicatorView.setVisibility(View.GONE);
        setPlayState(2);
        tv_total_time.setText(DateUtils.formatDuration(mediaPlayer.getDuration()));
        startProgressTimer();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Clearing the saved position makes a later onResume reload and start from the beginning.
        savedPosition = -1;
        setPlayState(6);
        stopProgressTimer();
        showStartState();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
        // Cache percent uses the same 0 to 100 scale as the primary progress, so it shows as the
        // buffered part of the bar.
        sb_video_play.setSecondaryProgress(percentsAvailable);
        Log.d(TAG, "percentsAvailable  = " + percentsAvailable);
    }

    @Override
    public void onVideoSizeChanged(final MediaPlayer mp, int width, int height) {
        // Scales the thumbnail to fit the screen while keeping the video's aspect ratio. For
        // example, a 1920x1080 video (rate 1.78) on a 1080x1920 screen (rate 0.56) takes the first
        // branch: width 1080 and height 1080 / 1.78, which is about 607.
        float rate = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();
        //得到屏幕的分辨率 为了保持宽高比不变 按照宽或高相同的比例放大或缩小
        int ww = getWindowManager().getDefaultDisplay().getWidth();
        int hh = getWindowManager().getDefaultDisplay().getHeight();
        float screenRate = (float) ww / (float) hh;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_video_detail_thumbnail.getLayoutParams();
        if (rate > screenRate) {
            layoutParams.width = ww;
            layoutParams.height = (int) ((float) ww / rate);
        } else {
            layoutParams.width = (int) ((float) hh * rate);
            layoutParams.height = hh;
        }

        iv_video_detail_thumbnail.setLayoutParams(layoutParams);

    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // State 7 lets a later tap restart playback through togglePlayback.
        setPlayState(7);
        stopProgressTimer();
        videoView.stop();
        return false;
    }

    @Override
    public void onShareToApp(ComponentName appName, boolean isMiniProgram) {

    }

    @Override
    public void onShareSina() {

    }

    @Override
    public void onShareType(int shareType) {

    }

    @Override
    public void clearCommentInput() {
        // The presenter's clearCommentInput callback finishes this screen.
        finish();
    }

    @Override
    public void setCommentText(int id, String text) {

    }

    @Override
    public void scrollToComment(int position) {

    }

    @Override
    public void removeCommentAt(int commentId) {

    }

    @Override
    public void onEdit() {
        actionPanel.dismiss();
        // The share panel is dismissed first; the feed data saved at launch is converted for the
        // publish screen.
        PublishBlogActivity.startWithRequest(this, MainFeedDataHelper.getInstance(this).convertEditData(feedHistory), true,
                false);
    }

    private void updatePlayIcon() {
        if (playState == 2) {
            iv_video_play_pause.setVisibility(View.VISIBLE);
            iv_video_play_pause.setImageResource(R.drawable.bg_video_pause);
        } else {
            if (playState == 5) {
                iv_video_play_pause.setImageResource(R.drawable.bg_video_play);
                iv_video_play_pause.setVisibility(View.VISIBLE);
            }
        }
    }

    private void togglePlayback() {
        // States 0, 7 and 6 start playback, 2 pauses and saves the position, and 5 seeks back to
        // the saved position. State 1, while preparing, matches no branch and ignores the tap.
        if (playState == 0 || playState == 7) {
            startPlayback();
        } else {
            if (playState == 2) {
                videoView.pause();
                savedPosition = videoView.getCurrentPosition();
                iv_video_play_pause.setVisibility(View.VISIBLE);
                iv_video_play_pause.setImageResource(R.drawable.bg_video_play);
                setPlayState(5);
            } else {
                if (playState == 5) {
                    videoView.seekTo(savedPosition);
                    setPlayState(2);
                } else {
                    if (playState == 6) {
                        startPlayback();
                    }
                }
            }
        }
    }

    private void startPlayback() {
        videoView.start();
        setPlayState(1);
    }

    private void startProgressTimer() {
        // Stopping first ensures only one timer ever runs, even when playback is prepared or
        // resumed repeatedly.
        stopProgressTimer();
        progressTimer = new Timer();
        progressTask = new ProgressTimerTask();
        // Runs immediately and then every 300 ms.
        progressTimer.schedule(progressTask, 0, 300);
    }

    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    private void updateProgress() {
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();

        // A duration of 0, while not yet known, divides by 1 instead. For example, 45000 ms of
        // 180000 ms gives 25. A zero reading leaves the bar where it was.
        int progress = position * 100 / (duration == 0 ? 1 : duration);
        if (!isSeeking) {
            if (progress != 0) {
                sb_video_play.setProgress(progress);
            }
        }


        // A zero position leaves the last shown time in place.
        if (position != 0) {
            tv_current_time.setText(DateUtils.formatDuration(position));
        }
    }

    private void showStartState() {
        // Stops the player after completion and shows the play icon, so the next tap goes through
        // startPlayback.
        videoView.stop();
        iv_video_play_pause.setVisibility(View.VISIBLE);
        iv_video_play_pause.setImageResource(R.drawable.bg_video_play);
    }

    private void setPlayState(int playState) {
        this.playState = playState;
        // Only states 2 and 5 change the icon; the other states leave it as it is.
        switch (playState) {
            case 2:
                iv_video_play_pause.setVisibility(View.GONE);
                iv_video_play_pause.setImageResource(R.drawable.bg_video_pause);
                break;
            case 5:
                iv_video_play_pause.setVisibility(View.VISIBLE);
                iv_video_play_pause.setImageResource(R.drawable.bg_video_play);
                break;
        }
    }

    private class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask.run executes on the Timer's thread, so the view updates are posted to the
            // Handler created in initData.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                }
            });
        }
    }
}
