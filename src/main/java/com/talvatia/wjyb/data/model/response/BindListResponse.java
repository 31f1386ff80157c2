/*
 * Carries two separate results in one reply. One is the bound third-party accounts, as ListBean
 * rows. The other is a SoftVersionBean holding the newest version, its versionCode and a url. So
 * one call can both show the bindings and offer an update.
 */
package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

import java.util.List;

/**
 * Reply of system/bind3rdList: the third-party accounts bound to the user and the newest app
 * version.
 */
public class BindListResponse extends BaseModel<BindListResponse.DataBean> {

    public static class DataBean {
        private SoftVersionBean softVersion;
        private List<ListBean> list;

        public SoftVersionBean getSoftVersion() {
            return softVersion;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class SoftVersionBean {
            private String version;
            private String versionCode;
            private String url;

            public String getVersion() {
                return version;
            }

            /**
             * versionCode is a String. Compare it with the installed code only after parsing it as
             * a number, because as text "10" sorts before "9".
             */
            public String getVersionCode() {
                return versionCode;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * One bound account per row, identified by loginMode and openId. An account kind that is
         * not bound has no row, so check for its absence rather than for an empty field.
         */
        public static class ListBean {
            private String loginMode;
            private String openId;
            private String name;

            public String getLoginMode() {
                return loginMode;
            }

            public String getOpenId() {
                return openId;
            }

            public String getName() {
                return name;
            }
        }
    }
}
