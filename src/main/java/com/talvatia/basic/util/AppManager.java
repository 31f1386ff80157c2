package com.talvatia.basic.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities, oldest first. MainApplication.registerActivity pushes each
 * BaseActivity in onCreate, and BaseActivity.onDestroy removes it again.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Called from onDestroy: drops the activity being finished, the newest one first. A screen
     * that starts the next one and then finishes is no longer the last pushed, hence the check.
     */
    public void removeCurrent() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
                return;
            }
        }
    }

    /**
     * Finishes and drops every activity but keep (null keeps none).
     */
    public void finishAllExcept(Activity keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
