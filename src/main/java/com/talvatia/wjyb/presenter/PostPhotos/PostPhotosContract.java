/*
 * Declares the publish contract: the presenter takes a list of blog requests, and the view is told
 * of failed calls through publishBlogError.
 */
package com.talvatia.wjyb.presenter.PostPhotos;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;

import java.util.List;

public interface PostPhotosContract {

    interface View extends BaseView {
        void publishBlogError(String err);
    }

    /**
     * 发送一条信息
     *
     * @param blogRequest
     */
    void publishBlog(List<PublishBlogRequest> blogRequest);
}
