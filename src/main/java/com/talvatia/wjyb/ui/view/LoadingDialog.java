package com.talvatia.wjyb.ui.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One shared progress dialog, shown while a sign-in hands over to the next screen. show and init
 * replace any dialog still open; dismiss and reset close it.
 */
public class LoadingDialog {

    private static ProgressDialog dialog;
    private static Activity owner;

    public static void show(Activity activity) {
        dismiss();
        if (activity.isFinishing()) {
            return;
        }
        owner = activity;
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void init(Activity activity) {
        show(activity);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing() && !owner.isFinishing()) {
            dialog.dismiss();
        }
        dialog = null;
        owner = null;
    }

    public static void reset() {
        dismiss();
    }
}
