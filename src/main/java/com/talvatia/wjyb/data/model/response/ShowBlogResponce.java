package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of blog/publishBlogShow: only the envelope.
 */
public class ShowBlogResponce extends BaseModel<Object> {
}
