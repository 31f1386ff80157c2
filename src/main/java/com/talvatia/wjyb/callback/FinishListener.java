/*
 * Single-method callback that signals an end through onFinish.
 */
package com.talvatia.wjyb.callback;

public interface FinishListener {

    void onFinish();
}
