package com.talvatia.basic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talvatia.basic.MainApplication;

/**
 * Whether the device has a connected network, and of which kind.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** Also toasts offlineMessage, when not null, if there is no network. */
    public static boolean isNetworkAvailable(Context context, String offlineMessage) {
        boolean available = isNetworkAvailable(context);
        if (!available && offlineMessage != null) {
            ToastUtils.show(offlineMessage);
        }
        return available;
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** -1 without a connection, 0 on mobile data, 1 on wifi or any other network. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 0 : 1;
    }

    /** Tells the user when there is no network. */
    public static void checkNetwork() {
        isNetworkAvailable(MainApplication.getContext(), "请检测您的网络");
    }
}
