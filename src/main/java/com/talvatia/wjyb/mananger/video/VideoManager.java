package com.talvatia.wjyb.mananger.video;

import com.talvatia.wjyb.data.model.mainfeed.VideoLoadMvpView;

/**
 * Tells the screen that shows a video what its loader is doing: the cover stays while the file
 * loads, and playback begins once it is there.
 */
public class VideoManager {

    private final VideoLoadMvpView view;

    public VideoManager(VideoLoadMvpView view) {
        this.view = view;
    }

    void onLoadStarted() {
        view.videoStopped();
    }

    /** path is a local file or, when the file could not be had, the video's URL. */
    void onVideoReady(String path) {
        view.videoResourceReady(path);
        view.videoBeginning();
    }

    void onLoadFailed() {
        view.videoStopped();
    }
}
