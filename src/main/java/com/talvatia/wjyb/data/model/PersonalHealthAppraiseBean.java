package com.talvatia.wjyb.data.model;

/**
 * Reply of user/healthAppraise: how many appraisals the user has and whether a new one is due.
 */
public class PersonalHealthAppraiseBean extends BaseModel<PersonalHealthAppraiseBean.DataBean> {

    public static class DataBean {
        private String appraiseCount;
        private String isNeed;

        public String getAppraiseCount() {
            return appraiseCount;
        }

        public String getIsNeed() {
            return isNeed;
        }
    }
}
