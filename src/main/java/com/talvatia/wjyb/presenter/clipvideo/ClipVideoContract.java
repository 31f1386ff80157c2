/*
 * Defines the contract between the video-clipping screen and its presenter. The view receives
 * thumbnail paths, seek-bar range values, scroll times, item widths and the finished clip. The
 * presenter side extracts frames, turns range and scroll positions into times, and manages the
 * frame cache.
 */
package com.talvatia.wjyb.presenter.clipvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.VideoInfo;

import java.util.List;

public interface ClipVideoContract {
    interface View extends BaseView {

        void showThumbRecyclerView(String thue_path);

        void notifyPicAdapter();

        void showErrorMessage(String message);

        void getRangeSeekBarLeftTime(long time);
        void clipVideoDuration(long duration);
        void jumpToPublish(VideoInfo info);

        void getRangeSeekBarMaxValue(long time);

        void getScrolledTime(int time);

        void getCalculateItemWidth(int width);

        void showThumbRecyclerView(List<String> pathlist);

        Context getContext();

        Bitmap getThumbNain();
    }

    /**
     * The presenter's version works out the frame interval from duration and width, shows the
     * planned path list, and then extracts frames in the background.
     */
    void extractVideoThumb(String path, long duration, int width);

    void cancleExtractFrame();

    void calculateRangeStartPoint(long min, long max);

    void calculateScrollTimes(LinearLayoutManager mLayoutManager);

    void clearFileCache();

    void setImageSize(ImageView imageView, Bitmap thumbNain, Activity activity);
}
