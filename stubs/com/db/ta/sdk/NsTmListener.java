/*
 * Stand-in for the TuiA ad SDK (com.db.ta.sdk, not served here); the ad service is not rebuilt.
 */
package com.db.ta.sdk;

public interface NsTmListener {
    /** An ad, as JSON with img_url and click_url. */
    void onReceiveAd(String json);

    void onFailedToReceiveAd();
}
