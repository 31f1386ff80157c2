/*
 * Stand-in for the TuiA ad SDK (com.db.ta.sdk, not served here); the ad service is not rebuilt.
 * There is never an ad: loadAd answers onFailedToReceiveAd, on the main thread, to the listener
 * set by then. Exposure and click reports go nowhere.
 */
package com.db.ta.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NonStandardTm {
    private NsTmListener listener;

    public NonStandardTm(Context context) {
    }

    public void setAdListener(NsTmListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd();
                }
            }
        });
    }

    public void adExposed() {
    }

    public void adClicked() {
    }
}
