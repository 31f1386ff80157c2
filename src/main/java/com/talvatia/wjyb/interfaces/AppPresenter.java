package com.talvatia.wjyb.interfaces;

/**
 * Handed to MyDialog by a screen that can update the app; the dialog's confirm button calls it.
 */
public interface AppPresenter {
    void updateApp();
}
