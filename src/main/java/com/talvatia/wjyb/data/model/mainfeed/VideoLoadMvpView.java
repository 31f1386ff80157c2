package com.talvatia.wjyb.data.model.mainfeed;

import android.media.MediaPlayer;

import com.talvatia.wjyb.mananger.player.widget.TextureVideoView;

/**
 * Callbacks a view implements to host video loading and report playback.
 */
public interface VideoLoadMvpView {

    TextureVideoView getVideoView();

    void videoBeginning();

    void videoPrepared(MediaPlayer mp);

    void videoStopped();

    void videoResourceReady(String path);
}
