/*
 * Single-method callback that signals a stop through onStop.
 */
package com.talvatia.wjyb.callback;

public interface StopListener {
    void onStop();
}
