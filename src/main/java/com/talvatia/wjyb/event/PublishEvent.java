/*
 * Wraps one PublishBlogRequest so it can travel as a single event object.
 */
package com.talvatia.wjyb.event;

import com.talvatia.wjyb.data.model.request.PublishBlogRequest;

/**
 * 携带发布数据的事件
 */
public class PublishEvent {

    /**
     * Set only in the constructor, with no setter.
     */
    private PublishBlogRequest mModle;

    public PublishEvent(PublishBlogRequest modle) {
        mModle = modle;
    }

    public PublishBlogRequest getModle() {
        return mModle;
    }
}
