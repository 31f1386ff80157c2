/*
 * Models one page of the caller's babies. DataBean pairs the overall count with a list of ListBean
 * rows, one row per baby. Every value, counters included, arrives as a String, so comparisons and
 * arithmetic need parsing first.
 */
package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

import java.util.List;

/**
 * Reply of baby/myBabies: one page of the caller's babies and their total.
 */
public class BabyListResponse extends BaseModel<BabyListResponse.DataBean> {

    public static class DataBean {
        /**
         * This counts every baby, not only the rows on this page. For example, a total of "7" with
         * 5 rows loaded means another page exists. Parse it before comparing.
         */
        private String total;
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One baby per row. relationId, relationName and auth arrive with each row, so they can
         * differ from one baby to the next and must be read from the row being shown.
         */
        public static class ListBean {
            private String babyId;
            private String userId;
            private String name;
            private String age;
            /**
             * blogNum and subsNum are numeric strings, for example "12". Parse them before adding
             * or comparing, because string order puts "9" after "12".
             */
            private String blogNum;
            private String subsNum;
            private String headImgUrl;
            private String relationId;
            private String relationName;
            private String auth;

            public String getBabyId() {
                return babyId;
            }

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getAge() {
                return age;
            }

            public String getBlogNum() {
                return blogNum;
            }

            public String getSubsNum() {
                return subsNum;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public String getRelationId() {
                return relationId;
            }

            public String getRelationName() {
                return relationName;
            }

            public String getAuth() {
                return auth;
            }
        }
    }
}
