/*
 * Keeps a static, app-wide list of views and calls requestLayout on every one of them on demand.
 */
package com.talvatia.wjyb.mananger;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 控件重绘管理器，统一对已添加的控件进行重绘
 */

public class ViewRefresher {

    private static final String TAG = ViewRefresher.class.getSimpleName();

    /**
     * Static, so the added views stay referenced until clearViews is called.
     */
    private static List<View> views = new ArrayList<>();

    /**
     * contains uses equals, so adding the same view twice keeps one entry.
     */
    public static void addView(View view) {
        if (!views.contains(view)) {
            views.add(view);
        }
        Log.e(TAG, "views size " + views.size());
    }

    public static void requestLayoutAll() {
        for (View view : views) {
            view.requestLayout();
        }
    }

    public static void clearViews() {
        views.clear();
    }
}
