package com.talvatia.basic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talvatia.basic.util.AppManager;

/**
 * The app singleton of the base library: the global Context and the stack of open activities,
 * which BaseActivity registers and AppManager keeps.
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static MainApplication getApp() {
        return instance;
    }

    public static MainApplication getBaseApp() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public void registerActivity(Activity activity) {
        AppManager.getInstance().addActivity(activity);
    }

    public void addActivity(Activity activity) {
        registerActivity(activity);
    }

    public void unregisterActivity(Activity activity) {
        AppManager.getInstance().removeActivity(activity);
    }

    public void removeActivity(Activity activity) {
        unregisterActivity(activity);
    }

    /**
     * Finishes every registered activity except the given one, which the caller finishes itself if
     * it means to.
     */
    public void exitElse(Activity activity) {
        AppManager.getInstance().finishAllExcept(activity);
    }

    public void finishOtherActivities(Activity activity) {
        exitElse(activity);
    }

    public void finishActivities(Activity activity) {
        exitElse(activity);
    }

    public void finishActivityStack(Activity activity) {
        exitElse(activity);
    }

    /**
     * Finishes every registered activity.
     */
    public void exit() {
        exitElse(null);
    }

    public void exitApp(Activity activity) {
        exit();
    }
}
