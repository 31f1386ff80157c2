package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of the login and register calls: the session (token, userId), the user's name, the
 * current baby and, for some error codes, the phone number concerned.
 */
public class LoginPwdResponse extends BaseModel<LoginPwdResponse.DataBean> {

    public static class DataBean {
        private DataDictBean dataDict;
        private String phoneNo;

        public DataDictBean getDataDict() {
            return dataDict;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public static class DataDictBean {
            private String userId;
            private String token;
            private String name;
            private String babyId;

            public String getUserId() {
                return userId;
            }

            public String getToken() {
                return token;
            }

            public String getName() {
                return name;
            }

            public String getBabyId() {
                return babyId;
            }
        }
    }
}
