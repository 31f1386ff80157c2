package com.talvatia.basic.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The default uncaught-exception handler that writes each crash's stack trace to a file under a
 * folder of the external storage, then hands the crash on to the handler it replaced.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler previous;
    private File dir;

    public static CrashHandler getInstance() {
        return instance;
    }

    /** @param dir a folder relative to the external storage root, such as "/kangbao/crash/" */
    public void init(Context context, String dir) {
        this.dir = new File(Environment.getExternalStorageDirectory(), dir);
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        dir.mkdirs();
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date()) + ".log";
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name)))) {
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            Logger.error("CrashHandler", "crash log not written: " + e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
