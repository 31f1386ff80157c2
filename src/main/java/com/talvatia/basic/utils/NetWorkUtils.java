/*
 * Forwards to util.NetworkUtils; the two-argument form also toasts offlineMessage when the device
 * is offline and the message is not null.
 */
package com.talvatia.basic.utils;

import android.content.Context;

import com.talvatia.basic.util.NetworkUtils;

/**
 * The names one set of screens uses for util.NetworkUtils.
 */
public class NetWorkUtils {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context, String offlineMessage) {
        return NetworkUtils.isNetworkAvailable(context, offlineMessage);
    }
}
