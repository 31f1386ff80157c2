/*
 * Defines the callbacks a video-clip screen receives: frame thumbnails by index, the placeholder
 * frame list, durations and start times, pixel offsets, messages, and the finished clip's details.
 * LoadingView adds the loading indicator.
 */
package com.talvatia.wjyb.presenter.videoclip;

import android.graphics.Bitmap;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.VideoInfo;
import com.talvatia.wjyb.data.model.clipvideo.VideoFramesModel;

import java.util.List;

public interface VideoClipContract {

    interface VideoClipView extends LoadingView {
        void showFrame(int index, Bitmap bitmap);

        void showDuration(long durationMs);

        void showMessage(String message);

        void showFrameList(List<VideoFramesModel> frameList);

        void showSelectedDuration(long l);

        void showClipResult(VideoInfo path);

        void showStartTime(long startMs);

        void showOffset(int offset);

        void showScrollOffset(int offset);

    }
}
