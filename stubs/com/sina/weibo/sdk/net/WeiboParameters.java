/*
 * Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk, weiboSDKCore jar, not served here); the
 * Weibo sign-in, API and share service is not rebuilt. See auth/sso/SsoHandler (sign-in),
 * net/AsyncWeiboRunner (API) and api/share/WeiboShareSDK (share) for what the stand-in does.
 */
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

/** The parameters of one Weibo API request. */
public class WeiboParameters {
    private final Map<String, String> params = new LinkedHashMap<>();

    public WeiboParameters(String appKey) {
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public String get(String key) {
        return params.get(key);
    }
}
