/*
 * Declares the editor screen operations that PublishDynamicPresenter drives: init fills the screen
 * through the setters and the photo adapter, and publish reads the user's edits back through
 * fillRequest before handing the post back.
 */
package com.talvatia.wjyb.presenter.publish;

import android.graphics.drawable.Drawable;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.adapter.DynamicGridAdapter;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.ui.view.SeeRangeDialog;

/**
 * Contract of the post editor PublishDynamicActivity.
 */
public interface PublishDynamicContract {

    interface PublishDynamicView extends LoadingView {

        void setTitle(String title);

        /**
         * Takes View.VISIBLE or View.GONE; init shows the video thumb and hides the photo grid
         * only when the post carries a video.
         */
        void setVideoThumbVisibility(int visible);

        void setPhotoVisibility(int visible);

        void showVideoThumb(String path);

        void insertEmoji(String key);

        void setEvent(String event, Drawable drawable, String eventId);

        /**
         * timeDes is "记录时间" for a post with neither photos nor video, else "拍摄时间"; timeStr is the
         * date part before the first space.
         */
        void setTimeInfo(String timeDes, String timeStr);

        void setSeeRange(String str);

        void setPhotoAdapter(DynamicGridAdapter adapter);

        void showDatePicker();

        void showSeeRangeDialog(SeeRangeDialog dialog, int viewId, String strAllRelation, String strOnlySelf);

        void showToast(String message);

        /** Copies the text, the time and the visibility shown into the request. */
        PublishBlogRequest fillRequest(PublishBlogRequest request);

        boolean hasTitleBar();
    }
}
