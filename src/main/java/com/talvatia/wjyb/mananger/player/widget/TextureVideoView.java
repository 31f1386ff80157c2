package com.talvatia.wjyb.mananger.player.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays one video with android.media.MediaPlayer on a TextureView, so the video can fade and sit
 * under other views. The player is made once a path is set and the view's surface exists; start
 * may come before either, and playback then begins as soon as the player is prepared.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener {

    /**
     * Player events. The screens implement them under three sets of names, so every event is
     * reported under each of its names; a screen overrides the ones it uses.
     */
    public interface MediaPlayerCallback {
        default void onPrepared(MediaPlayer mp) {
        }

        default void onVideoReady(MediaPlayer mp) {
        }

        /** Playback has started or resumed. */
        default void onPlaybackStart(MediaPlayer mp) {
        }

        /** Playback has paused, stopped or reached the end. */
        default void onPlaybackStop(MediaPlayer mp) {
        }

        default void onCompletion(MediaPlayer mp) {
        }

        default void onVideoCompleted(MediaPlayer mp) {
        }

        default void onBufferingUpdate(MediaPlayer mp, int percent) {
        }

        default void onVideoBufferUpdate(MediaPlayer mp, int buffPerc) {
        }

        default void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        }

        default void onPlayerSizeChanged(MediaPlayer mp, int width, int height) {
        }

        default boolean onInfo(MediaPlayer mp, int what, int extra) {
            return false;
        }

        default boolean onVideoInfo(MediaPlayer mp, int type, int extra) {
            return false;
        }

        default boolean onPlayerInfo(MediaPlayer mp, int what, int extra) {
            return false;
        }

        default boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }

        default void onVideoError(MediaPlayer mp, int what, int extra) {
        }

        default boolean onPlayerError(MediaPlayer mp, int what, int extra) {
            return false;
        }

        /** A seek has finished; what and extra are 0, since a seek carries no codes. */
        default boolean onVideoSeekComplete(MediaPlayer mp, int what, int extra) {
            return false;
        }
    }

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String videoPath;
    private boolean prepared;
    /** start was asked for and neither pause, stop nor the end has come since. */
    private boolean playRequested;
    private int seekWhenPrepared;
    private int videoWidth;
    private int videoHeight;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private MediaPlayerCallback callback;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        applyScale();
    }

    /**
     * A local path ("/...", "file:/...") or a URL. Any current video is released; playback of the
     * new one waits for start.
     */
    public void setVideoPath(String path) {
        release();
        videoPath = path;
        playRequested = false;
        seekWhenPrepared = 0;
        openVideo();
    }

    /** Plays from the current position; after stop or the end, from the beginning. */
    public void start() {
        playRequested = true;
        if (mediaPlayer == null) {
            openVideo();
        } else if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            if (callback != null) {
                callback.onPlaybackStart(mediaPlayer);
            }
        }
    }

    public void pause() {
        playRequested = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (callback != null) {
                callback.onPlaybackStop(mediaPlayer);
            }
        }
    }

    /** Releases the player; the path stays, so start plays the video again from the beginning. */
    public void stop() {
        playRequested = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying() && callback != null) {
            callback.onPlaybackStop(mediaPlayer);
        }
        release();
    }

    /**
     * Plays on from msec (milliseconds): a paused video resumes there.
     */
    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
            start();
        } else {
            seekWhenPrepared = msec;
            start();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /** In milliseconds; 0 until the video is prepared. */
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** In milliseconds; 0 until the video is prepared. */
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    private void openVideo() {
        if (videoPath == null || surface == null || mediaPlayer != null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(videoPath));
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /**
     * Scales the stretched texture back to the video's aspect ratio, about the view's centre.
     * For example, a 1920x1080 video in a 1080x1920 view: FIT_CENTER shows it 1080x607,
     * CENTER_CROP 3413x1920.
     */
    private void applyScale() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float scaleX = (float) viewWidth / videoWidth;
        float scaleY = (float) viewHeight / videoHeight;
        float scale = scaleType == ScaleType.CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight,
                viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        openVideo();
        applyScale();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        applyScale();
    }

    /** The player goes with the surface; a start still asked for reopens the video on the next one. */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (callback != null) {
            callback.onPrepared(mp);
            callback.onVideoReady(mp);
        }
        if (seekWhenPrepared > 0) {
            mp.seekTo(seekWhenPrepared);
            seekWhenPrepared = 0;
        }
        if (playRequested) {
            mp.start();
            if (callback != null) {
                callback.onPlaybackStart(mp);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playRequested = false;
        if (callback != null) {
            callback.onPlaybackStop(mp);
            callback.onCompletion(mp);
            callback.onVideoCompleted(mp);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (callback != null) {
            callback.onBufferingUpdate(mp, percent);
            callback.onVideoBufferUpdate(mp, percent);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        applyScale();
        if (callback != null) {
            callback.onVideoSizeChanged(mp, width, height);
            callback.onPlayerSizeChanged(mp, width, height);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (callback == null) {
            return false;
        }
        boolean handled = callback.onInfo(mp, what, extra);
        handled |= callback.onVideoInfo(mp, what, extra);
        handled |= callback.onPlayerInfo(mp, what, extra);
        return handled;
    }

    /**
     * The player is released after the callbacks, so a later start opens the video again. The
     * error counts as handled, so MediaPlayer reports no completion after it.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playRequested = false;
        if (callback != null) {
            callback.onError(mp, what, extra);
            callback.onVideoError(mp, what, extra);
            callback.onPlayerError(mp, what, extra);
        }
        release();
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (callback != null) {
            callback.onVideoSeekComplete(mp, 0, 0);
        }
    }
}
