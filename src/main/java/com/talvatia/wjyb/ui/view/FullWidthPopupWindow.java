/*
 * Popup window sized to the activity display's full pixel width and a fixed height.
 */
package com.talvatia.wjyb.ui.view;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.PopupWindow;

public class FullWidthPopupWindow extends PopupWindow
{
    private Activity activity;
    private Handler handler = new Handler();

    private int popupHeight;
    private int screenWidth;


    public FullWidthPopupWindow(Activity activity)
    {
        this.activity = activity;
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // 220 is raw pixels, not dp, so the popup's physical height differs between screen
        // densities.
        popupHeight = 220;
        setWidth(screenWidth);
        setHeight(popupHeight);
    }

}
