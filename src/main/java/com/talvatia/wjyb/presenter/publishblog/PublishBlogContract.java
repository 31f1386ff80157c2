/*
 * Defines the contract between the dynamic-publishing screen and its presenter. The View side lets
 * the presenter write and read widgets: visibility, the visibility and time labels, the photo text
 * tag, and the video, surface and grid widgets. The presenter side covers initial setup,
 * publishing a PublishBlogRequest, click handling by view id, and results returned from the album
 * or camera. It also covers editing an unpublished draft and loading cached data.
 */
package com.talvatia.wjyb.presenter.publishblog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.talvatia.basic.base.BaseView;
import com.talvatia.basic.fragment.EmotionFragment;
import com.talvatia.wjyb.adapter.DynamicGridAdapter;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.ui.view.DynamicPopWindow;

import java.util.Map;

/**
 * 动态发布等等contract
 */

public interface PublishBlogContract {
    /**
     * Widget operations the presenter calls on the publishing screen.
     */
    interface View extends BaseView {
        /**
         * 权限提示的数据和位置
         *
         * @param dynamicPopWindow
         * @param type
         * @param endAuth
         * @param message
         */
        void initPopupWindow(DynamicPopWindow dynamicPopWindow, int type, String endAuth, String message);

        // 绑定底部表情
        void bindEditText(EmotionFragment emotionFragment);

        /**
         * Takes a visibility value for the emotion layout.
         */
        void setVisibilityForEmotionLayout(int visible);

        /**
         * Sets the text of the "see" label; getTextForTvSee reads it back.
         */
        void setTextForTvSee(String allSee);

        /**
         * Sets the time label text; getTextViewForTvTime reads it back.
         */
        void setTextViewForTvTime(String time);

        /**
         * Receives an error message when publishing fails.
         */
        void publishBlogError(String errMsg);


        //发布分享的时间和可见性
        void setTextViewForTvLable(String trim, Drawable drawable);

        /**
         * Lets the presenter read the current "see" label text, for example when building a
         * request.
         */
        String getTextForTvSee();

        String getTextViewForTvTime();

        /**
         * Reads the tag text stored with the photo edit field; setTextForEditDynamicPhoto writes
         * it.
         */
        String getTextForEditDynamicPhoto();

        void setTextForEditDynamicPhoto(String tag);

        void setVisibilityForMLlPhoVideo();

        /**
         * Takes a Bitmap and hands back a FrameLayout; getVideoLayout2 does the same from a video
         * path string.
         */
        FrameLayout getVideoLayout(Bitmap bitmap);

        FrameLayout getVideoLayout2(String videoPath);

        /**
         * Despite the setter-style name, this returns the SurfaceView to the presenter.
         */
        SurfaceView setVisibilityForSurfaceView();

        /**
         * Installs the given adapter and returns the GridView it was set on.
         */
        GridView setAdapterForGridView(DynamicGridAdapter dynamicGridAdapter);
    }


    /**
     * 动态初始化数据设置
     */
    void setInitData();


    /**
     * 即时发布动态
     */
    void publishBlog(PublishBlogRequest request);

    /**
     * 发布动态点击事件
     *
     * @param viewId
     */
    void onClick(int viewId);


    /**
     * 设置标签
     */
    void setCustomIcon(String iconUrl, String iconName);

    /**
     * 记录页面销毁的操作
     */
    void onDestroy();

    /**
     * 从相册或者拍照/视频选择界面跳转过来的数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 编辑未发布的草稿数据
     *
     * @param isVideo
     * @param isEdit
     */
    void initDataForEdit(String cacheDate, PublishBlogRequest mDraftBlogs, boolean isVideo, boolean isEdit);

    /**
     * 获取缓存数据
     *
     * @param token
     * @param params
     * @param isVideo
     */
    void getCacheData(String token, Map<String, Object> params, String path, int type, boolean isVideo);
}
