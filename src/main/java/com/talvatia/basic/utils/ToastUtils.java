package com.talvatia.basic.utils;

/**
 * The names one set of screens uses for util.ToastUtils.
 */
public class ToastUtils {

    public static void show(String text) {
        com.talvatia.basic.util.ToastUtils.show(text);
    }

    public static void showToast(String text) {
        com.talvatia.basic.util.ToastUtils.show(text);
    }

    public static void showToastElse(int resId) {
        com.talvatia.basic.util.ToastUtils.show(resId);
    }
}
