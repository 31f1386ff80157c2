/*
 * Static pass-throughs to PhoneUtils: the IMEI and MAC come from the instance built for the given
 * context, while the IP comes from a static call that ignores the context.
 */
package com.talvatia.basic.util;

import android.content.Context;

import com.talvatia.basic.utils.PhoneUtils;

/**
 * The names one login presenter uses for utils.PhoneUtils.
 */
public class DeviceUtils {

    public static String getImei(Context context) {
        return PhoneUtils.getInstance(context).getIMEI();
    }

    public static String getMac(Context context) {
        return PhoneUtils.getInstance(context).getMacAddress();
    }

    public static String getIpAddress(Context context) {
        return PhoneUtils.getHostIP();
    }
}
