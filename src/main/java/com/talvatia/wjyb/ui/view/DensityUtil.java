package com.talvatia.wjyb.ui.view;

import android.content.Context;

public class DensityUtil {
        public static int dpToPx(Context context, int dpValue) {
        // Scales by the display density; for example, density 3.0 turns 16 into 48.
        return Math.round(dpValue * getDensity(context));
    }

    private static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
