/*
 * This is the payload alone and does not extend BaseModel like the reply classes. It holds one
 * SoftVersionBean with version, versionCode, flag and url.
 */
package com.talvatia.wjyb.data.model.update;

/**
 * Payload of systemUp/verAutoCheck: the newest app version and whether updating is forced.
 */
public class UpdateModel {

    private SoftVersionBean softVersion;

    public SoftVersionBean getSoftVersion() {
        return softVersion;
    }

    public static class SoftVersionBean {
        private String version;
        private String versionCode;
        /**
         * flag is the forced-update marker, kept as a String. Test it by its exact text, not as a
         * boolean.
         */
        private String flag;
        private String url;

        public String getVersion() {
            return version;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getFlag() {
            return flag;
        }

        public String getUrl() {
            return url;
        }
    }
}
