package com.talvatia.wjyb.ui.view;

import android.content.Context;
import android.view.View;

/**
 * The edit/delete popup of the growth-record list: CommenPopWindow with a setter for the dimming
 * of the screen behind it.
 */
public class RecordPopupWindow extends CommenPopWindow {

    public RecordPopupWindow(Context context, int type, View.OnClickListener onClickListener) {
        super(context, type, onClickListener);
    }

    public void setBackgroundAlpha(float alpha) {
        backgroundAlpha(alpha);
    }
}
