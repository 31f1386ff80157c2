package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of blog/publishBlog and blog/editBlog: the post's id and the upload token and file type
 * for its attachments.
 */
public class PublishBlogResponse extends BaseModel<PublishBlogResponse.DataBean> {

    public static class DataBean {
        private String blogId;
        private String fileType;
        private String token;

        public String getBlogId() {
            return blogId;
        }

        public String getFileType() {
            return fileType;
        }

        public String getToken() {
            return token;
        }
    }
}
