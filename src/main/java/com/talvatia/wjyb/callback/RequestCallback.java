/*
 * Request callback that reports a string result, an error, or completion.
 */
package com.talvatia.wjyb.callback;

public interface RequestCallback {


    void onFinish();

    void onSuccess(String string);

    void onError(Throwable e);
}
