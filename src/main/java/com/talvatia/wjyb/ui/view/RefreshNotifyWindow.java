/*
 * A full-width banner popup, 220 pixels tall, that appears at the top of a target view's window
 * and closes half a second after closeRefreshPop is called. showRefreshPop inflates new content on
 * each call, and closeRefreshPop posts the dismiss to mHandler.
 */
package com.talvatia.wjyb.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talvatia.wjyb.R;

public class RefreshNotifyWindow extends PopupWindow {


    private Activity mContext;
    private int mWidth;
    private int mHeight;
    /**
     * Bound to the looper of the thread that constructs the window, so the delayed dismiss runs on
     * that thread.
     */
    private Handler mHandler = new Handler();
    private LinearLayout root;

    public RefreshNotifyWindow(Activity context) {
        mContext = context;
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = 220;
        setWidth(mWidth);
        setHeight(mHeight);
    }

    public void showRefreshPop(View target) {
        root = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.pop_window_refresh_notify_layout, null);
        setContentView(root);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setFocusable(true);
        // 0xffffff has a zero alpha byte, so the background is fully transparent while still being
        // non-null.
        ColorDrawable dw = new ColorDrawable(0xffffff);
        this.setBackgroundDrawable(dw);
        showAtLocation(target, Gravity.TOP, 0, 0);
        setAnimationStyle(R.style.RefreshPopAnimation);
    }

    public void closeRefreshPop() {
        if (isShowing()) {
            setAnimationStyle(R.style.RefreshPopAnimation);
            // Does nothing when the popup is not showing; otherwise dismiss runs after 500 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 500);
        }
    }
}
