/*
 * Single-method callback that signals completion through onComplete.
 */
package com.talvatia.wjyb.callback;

public interface CompleteListener {
    void onComplete();
}
