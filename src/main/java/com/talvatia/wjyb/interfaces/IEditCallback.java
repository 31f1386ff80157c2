package com.talvatia.wjyb.interfaces;

/**
 * Callback of ShareMorePop's "edit" item.
 */
public interface IEditCallback {
    void edit();
}
