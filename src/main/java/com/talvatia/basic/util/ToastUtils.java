package com.talvatia.basic.util;

import android.widget.Toast;

import com.talvatia.basic.MainApplication;

/**
 * A short toast of a text or a string resource, over the application context. The other names
 * are the callers' names for the same toast.
 */
public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(MainApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(MainApplication.getContext().getString(resId));
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void error(String text) {
        show(text);
    }
}
