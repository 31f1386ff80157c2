/*
 * Wraps one PublishBlogRequest passed to the constructor; it can be read back but not replaced.
 */
package com.talvatia.wjyb.holder;

import com.talvatia.wjyb.data.model.request.PublishBlogRequest;

public class PublishBlogHolder {

    private PublishBlogRequest request;


    public PublishBlogHolder(PublishBlogRequest request) {
        this.request = request;
    }

    public PublishBlogRequest getRequest() {
        return request;
    }
}
