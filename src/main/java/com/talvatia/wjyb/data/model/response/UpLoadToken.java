package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of blog/upHeadImageToken: the upload token for avatars and backgrounds.
 */
public class UpLoadToken extends BaseModel<UpLoadToken.DataBean> {

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
