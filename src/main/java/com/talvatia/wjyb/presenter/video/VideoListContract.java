/*
 * Declares the single view callback, which receives the sorted video list with header ids
 * assigned.
 */
package com.talvatia.wjyb.presenter.video;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.VideoInfo;

import java.util.List;

public interface VideoListContract {

    interface VideoListView extends LoadingView {
        void showVideos(List<VideoInfo> videos);
    }

}
