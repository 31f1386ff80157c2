package com.talvatia.wjyb.ui.view;

import android.app.Activity;
import android.widget.TextView;

/**
 * The birth-time picker under the names BabyInfoPresenter uses; the popup itself is
 * BirthDataPopupWindow, which writes "HH:mm" into the given TextView.
 */
public class TextPickerDialog {

    private static TextPickerDialog instance;

    public static TextPickerDialog getInstance() {
        if (instance == null) {
            instance = new TextPickerDialog();
        }
        return instance;
    }

    public static void show(Activity activity, TextView textView, int anchorId, String words) {
        BirthDataPopupWindow.timePopupWindow(activity, textView, anchorId, words);
    }
}
