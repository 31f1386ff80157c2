package com.talvatia.wjyb.presenter.mianfeed;

import android.widget.FrameLayout;

import com.talvatia.basic.base.BaseView;

/**
 * Contract for the single post preview screen, which can delete the post and then close itself.
 */
public interface MainFeedPreviewConstract {
    interface View extends BaseView {

        void finishActiviy();
    }

    /**
     * 点击赞  评论
     * @param clickCode
     * @param frameLayout
     */
    void   onClick(int clickCode, FrameLayout frameLayout);

    /**
     * 删除动态
     * @param token
     * @param userId
     * @param blogId
     * @param currentPosition
     */
    public void deleteBlog(String token,String userId,String blogId,int currentPosition);
}
