/*
 * Shows or hides the soft keyboard through the system InputMethodManager, either for one EditText
 * or for whichever view holds focus in an activity.
 */
package com.talvatia.basic.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(EditText editText) {
        // The view takes focus first, because the keyboard is shown for the view being edited.
        editText.requestFocus();
        manager(editText.getContext()).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(EditText editText) {
        manager(editText.getContext()).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Hides the keyboard of the activity's focused view, if there is one. */
    public static void hideSoftInput(Context context) {
        // A context that is not an activity has no focused view to read, so nothing is hidden in
        // that case.
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus != null) {
            manager(context).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
