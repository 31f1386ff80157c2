package com.talvatia.wjyb.ui.widget;

import android.content.Context;

import com.talvatia.wjyb.interfaces.AppPresenter;

/**
 * The confirm dialog under the names the presenters use; it is {@link MyDialog}.
 */
public class ConfirmDialog extends MyDialog {

    public interface OnSureListener extends MyDialogCallBack {
    }

    public ConfirmDialog(Context context, AppPresenter appPresenter) {
        super(context, appPresenter);
    }

    public void setMessage(String message) {
        setContent(message);
    }

    public void setConfirmText(String text) {
        setButton(text);
    }

    public void setSureListener(OnSureListener listener) {
        setCallBack(listener);
    }
}
