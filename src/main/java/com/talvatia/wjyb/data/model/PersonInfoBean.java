/*
 * Holds the user's profile two levels down, under data and then dataDict. Every profile field is a
 * String, counts and dates included, so readers parse any value they compute with.
 */
package com.talvatia.wjyb.data.model;

import java.io.Serializable;

/**
 * Reply of user/myInfo: the user's profile. DataDictBean travels between screens as an Intent
 * extra, so it stays Serializable.
 */
public class PersonInfoBean extends BaseModel<PersonInfoBean.DataBean> {

    /**
     * DataBean itself is not Serializable, so only the inner DataDictBean can go into an Intent
     * extra, not the whole payload.
     */
    public static class DataBean {
        private DataDictBean dataDict;

        public DataDictBean getDataDict() {
            return dataDict;
        }

        /**
         * With no serialVersionUID declared, Java computes one from the class's shape, so adding,
         * removing or retyping a field makes an older serialized copy fail to read back with
         * InvalidClassException.
         */
        public static class DataDictBean implements Serializable {
            private String name;
            private String nickName;
            private String headImgUrl;
            private String gender;
            private String birthday;
            private String marryday;
            private String marryAge;
            private String bloodType;
            private String conste;
            /**
             * subsNum is text, not a number, so a count must be parsed before it is compared or
             * added.
             */
            private String subsNum;
            private String appDownUrl;

            public String getName() {
                return name;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public String getGender() {
                return gender;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getMarryday() {
                return marryday;
            }

            public String getMarryAge() {
                return marryAge;
            }

            public String getBloodType() {
                return bloodType;
            }

            public String getConste() {
                return conste;
            }

            public String getSubsNum() {
                return subsNum;
            }

            public String getAppDownUrl() {
                return appDownUrl;
            }
        }
    }
}
