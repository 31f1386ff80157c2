package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of baby/addBabyByInviteCode: the baby that the code joined.
 */
public class InputCodeResponse extends BaseModel<InputCodeResponse.DataBean> {

    public static class DataBean {
        private String babyId;

        public String getBabyId() {
            return babyId;
        }
    }
}
