package com.talvatia.basic.util;

import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;

/**
 * Starts the libraries the base classes use: the log printer behind BaseActivity's and
 * BaseFragment's lifecycle log lines.
 */
public class InitUtil {

    public static void init(Context application) {
        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
