/*
 * Adapts DeleteAlertDialog's click callback to OnConfirmListener: setListener wraps the given
 * listener and maps clickConfirm to onConfirm and clickCancle to onCancel.
 */
package com.talvatia.wjyb.ui.view.menu;

import android.content.Context;

import com.talvatia.wjyb.ui.view.dialog.DeleteAlertDialog;

/**
 * DeleteAlertDialog under the names the feed, detail and share screens use: confirm and cancel
 * go to an OnConfirmListener.
 */
public class DeleteConfirmDialog extends DeleteAlertDialog {

    public DeleteConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Passes state straight to DeleteAlertDialog, which decides what it means.
     */
    public DeleteConfirmDialog(Context context, String state) {
        super(context, state);
    }

    /**
     * The listener is captured once, and each call installs a new wrapper through
     * setClickListener.
     */
    public void setListener(final OnConfirmListener listener) {
        setClickListener(new DeleteAlertDialog.OnClickListener() {
            @Override
            public void clickConfirm() {
                listener.onConfirm();
            }

            @Override
            public void clickCancle() {
                listener.onCancel();
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
