package com.talvatia.basic.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts a screen by its class. The callers hand over their arguments in static fields after the
 * call, so no extras are set here.
 */
public class ActivityNavigator {

    public static void startActivity(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    /**
     * From an activity, starts for a result with request code 1, which the calling screens check;
     * from any other context, starts plainly.
     */
    public static void startActivityForResult2(Context context, Class<?> activityClass) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(context, activityClass), 1);
        } else {
            startActivity(context, activityClass);
        }
    }
}
