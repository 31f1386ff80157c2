package com.talvatia.wjyb.data.model.babyInfo;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of baby/updateBabyInfo: the upload token for the baby's new avatar.
 */
public class UpdateBabyInfo extends BaseModel<UpdateBabyInfo.DataBean> {

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
