/*
 * Offers the blood-group picker through static calls that pass straight to BloodTypePopupWindow.
 * The result comes back through setListener, which wraps the given listener in that window's
 * callback type. The instance from getInstance holds no state.
 */
package com.talvatia.wjyb.ui.view;

import android.app.Activity;
import android.widget.TextView;

/**
 * The blood-group picker under the names the profile screens use; the popup itself is
 * BloodTypePopupWindow.
 */
public class BloodGroupDialog {

    private static BloodGroupDialog instance;

    /**
     * Created lazily without synchronization; every other member is static, so the instance
     * carries nothing.
     */
    public static BloodGroupDialog getInstance() {
        if (instance == null) {
            instance = new BloodGroupDialog();
        }
        return instance;
    }

    public static void show(Activity activity, int anchorId) {
        BloodTypePopupWindow.showPopWindow(activity, anchorId);
    }

    /**
     * Alias of show with the same arguments.
     */
    public static void showPickerPopup(Activity activity, int anchorId) {
        show(activity, anchorId);
    }

    /**
     * The anonymous callback passes each chosen TextView on unchanged. A null listener is accepted
     * here and only fails, with a NullPointerException, when a choice arrives.
     */
    public static void setListener(final SexPickerListener listener) {
        BloodTypePopupWindow.setCallBackBloodType(new BloodTypePopupWindow.CallBackBloodType() {
            @Override
            public void callBackBloodType(TextView textView) {
                listener.onBloodGroupSelected(textView);
            }
        });
    }

    public interface SexPickerListener {
        void onBloodGroupSelected(TextView textView);
    }
}
