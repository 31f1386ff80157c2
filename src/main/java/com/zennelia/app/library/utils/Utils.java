/*
 * Unit conversion helper; Axis uses it for its default label text size.
 */
package com.zennelia.app.library.utils;

import android.content.res.Resources;

public class Utils {

    /** dp转px, 按系统屏幕密度 */
    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
