/*
 * Wraps one relative's record two levels deep, DataBean and then DataDictBean. Every field is kept
 * as a raw String.
 */
package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of relation/relativesInfo: one relative's name, relationship and permission.
 */
public class FolkSettingResponce extends BaseModel<FolkSettingResponce.DataBean> {

    public static class DataBean {
        private DataDictBean dataDict;

        public DataDictBean getDataDict() {
            return dataDict;
        }

        public static class DataDictBean {
            private String userId;
            private String name;
            private String relationName;
            private String auth;
            /**
             * isCreator and auth are Strings, not booleans or numbers. Any yes/no or permission
             * test is therefore a string comparison against the exact values the server sends, and
             * it fails silently on a mismatch.
             */
            private String isCreator;

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getRelationName() {
                return relationName;
            }

            public String getAuth() {
                return auth;
            }

            public String getIsCreator() {
                return isCreator;
            }
        }
    }
}
