/*
 * Reply bean for the health-appraisal start, with its three values two levels down under data and
 * then dataDict.
 */
package com.talvatia.wjyb.data.model;

/**
 * Reply of user/myInfoForAppraise: the name, gender and birthday the health appraisal starts
 * from.
 */
public class MyInfoAppraiseBean extends BaseModel<MyInfoAppraiseBean.DataBean> {

    public static class DataBean {
        /**
         * A reader goes getData().getDataDict() and then a getter, and must check each step for
         * null, because a field holds null until the reply sets it.
         */
        private DataDict dataDict;

        public DataDict getDataDict() {
            return dataDict;
        }

        public static class DataDict {
            private String name;
            private String gender;
            private String birthday;

            public String getName() {
                return name;
            }

            public String getGender() {
                return gender;
            }

            public String getBirthday() {
                return birthday;
            }
        }
    }
}
