/*
 * Models the add-baby reply as two levels: the envelope's payload is a DataBean, and its one
 * member, dataDict, holds the new baby's fields. Every field is a String and nothing is converted.
 */
package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of baby/addBaby: the new baby, the caller's relation to it and the upload token of its
 * avatar.
 */
public class AddBabyResponse extends BaseModel<AddBabyResponse.DataBean> {

    public static class DataBean {
        private DataDictBean dataDict;

        public DataDictBean getDataDict() {
            return dataDict;
        }
    }

    /**
     * DataDictBean sits beside DataBean rather than inside it, so its full name is
     * AddBabyResponse.DataDictBean. gender and birthdayLc stay raw strings, so any date or code
     * parsing happens in the caller.
     */
    public static class DataDictBean {
        private String babyId;
        private String name;
        private String gender;
        private String birthdayLc;
        private String relationId;
        private String relationName;
        /**
         * This token is for uploading the avatar and is separate from the session token that
         * requests carry. Keep the two apart when storing them.
         */
        private String token;

        public String getBabyId() {
            return babyId;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthdayLc() {
            return birthdayLc;
        }

        public String getRelationId() {
            return relationId;
        }

        public String getRelationName() {
            return relationName;
        }

        public String getToken() {
            return token;
        }
    }
}
