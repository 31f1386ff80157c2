package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of baby/getInviteCode and baby/resetInviteCode: the baby's invitation code.
 */
public class GetBabyCodeResponse extends BaseModel<GetBabyCodeResponse.DataBean> {

    public static class DataBean {
        private String inviteCode;

        public String getInviteCode() {
            return inviteCode;
        }
    }
}
