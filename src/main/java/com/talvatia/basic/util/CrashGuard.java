package com.talvatia.basic.util;

import android.util.Log;

/**
 * A default uncaught-exception handler that logs the crash before handing it on to the handler it
 * replaced.
 */
public class CrashGuard {

    public static void installDefaultHandler() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e("CrashGuard", "uncaught in " + thread.getName(), throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
