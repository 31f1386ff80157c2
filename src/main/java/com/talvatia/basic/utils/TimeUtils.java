/*
 * Gives DateUtils' date and time helpers the names one set of screens calls. Every method except
 * getCureentTime passes its argument straight to DateUtils and returns the result unchanged.
 */
package com.talvatia.basic.utils;

import com.talvatia.basic.util.DateUtils;

/**
 * The names one set of screens uses for util.DateUtils.
 */
public class TimeUtils {

    public static String getBlogTime(String time) {
        return DateUtils.formatPublishTime(time);
    }

    public static String convertYMDHms2Y(String time) {
        return DateUtils.getYear(time);
    }

    public static String convertYMDHms2YMD(String time) {
        return DateUtils.formatDate(time);
    }

    /**
     * dateToStamp and getLongTime make the same DateUtils.toMillis call, so they return the same
     * value for the same string.
     */
    public static long dateToStamp(String time) {
        return DateUtils.toMillis(time);
    }

    public static long getLongTime(String time) {
        return DateUtils.toMillis(time);
    }

    public static String getDate() {
        return DateUtils.getNowDateTime();
    }

    public static String getDateYYMMDD() {
        return DateUtils.getToday();
    }

    /**
     * Shares its name with the no-argument form, but formats the given milliseconds through
     * DateUtils.formatDate instead of asking DateUtils for today.
     */
    public static String getDateYYMMDD(long millis) {
        return DateUtils.formatDate(millis);
    }

    public static String getHms() {
        return DateUtils.getNowTime();
    }

    /**
     * Reads the system clock directly rather than going through DateUtils.
     */
    public static long getCureentTime() {
        return System.currentTimeMillis();
    }
}
