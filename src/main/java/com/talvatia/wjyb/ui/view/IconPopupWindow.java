package com.talvatia.wjyb.ui.view;

import android.content.Context;
import android.view.View;

/**
 * The two-button popup of the big-event icon screen: CommenPopWindow, whose buttons one and two
 * report to the given listener.
 */
public class IconPopupWindow extends CommenPopWindow {

    public IconPopupWindow(Context context, int type, View.OnClickListener onClickListener) {
        super(context, type, onClickListener);
    }
}
