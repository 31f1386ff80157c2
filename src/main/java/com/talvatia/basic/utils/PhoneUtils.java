/*
 * Reads device, SIM and network identifiers through TelephonyManager, WifiManager, Build and the
 * network interfaces. getInstance builds a new instance over the application context on each call,
 * and the instance methods query a system service each time they run. The static methods need no
 * context. The SIM getters turn a SecurityException into an empty string, and null values map to
 * empty as well.
 */
package com.talvatia.basic.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device and SIM identifiers. Each reads "" where the system withholds it (no permission, no
 * SIM, no wifi).
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class PhoneUtils {

    private final Context context;

    private PhoneUtils(Context context) {
        // Holding the application context means this object keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    public static PhoneUtils getInstance(Context context) {
        return new PhoneUtils(context);
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public String getIMEI() {
        try {
            // getDeviceId throws SecurityException without the phone-state permission, and that
            // case reads as an empty string.
            return orEmpty(telephony().getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getIMSI() {
        try {
            return orEmpty(telephony().getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getSimSerialNumber() {
        try {
            return orEmpty(telephony().getSimSerialNumber());
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getOperator() {
        return orEmpty(telephony().getNetworkOperatorName());
    }

    public String getMacAddress() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Empty when there is no wifi service or no connection info.
        return wifi == null || wifi.getConnectionInfo() == null ? "" : orEmpty(wifi.getConnectionInfo().getMacAddress());
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The first IPv4 address of this device that is not the loopback one. */
    public static String getHostIP() {
        try {
            // Returns at the first match in interface order, so with several networks up, the
            // result depends on the enumeration order; IPv6 addresses are skipped.
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // No interface to read.
        }
        // Also reached when enumeration fails or finds no IPv4 address other than loopback.
        return "";
    }
}
