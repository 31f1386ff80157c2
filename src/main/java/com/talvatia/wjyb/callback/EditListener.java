package com.talvatia.wjyb.callback;

/**
 * Edit callback of the share sheet's "edit" item; takes no arguments and returns nothing.
 */
public interface EditListener {
    void onEdit();
}
