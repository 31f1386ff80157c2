package com.talvatia.basic.util;

import android.app.Activity;

public class ActivityUtils {

    /**
     * Paints the window behind the screen's content in the given colour resource; called before
     * the content is set.
     */
    public static void setBackButton(Activity activity, int colorRes) {
        activity.getWindow().setBackgroundDrawableResource(colorRes);
    }
}
