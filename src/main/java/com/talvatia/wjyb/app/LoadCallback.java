/*
 * Callback for an asynchronous load: start, finish and a typed result.
 */
package com.talvatia.wjyb.app;

public interface LoadCallback<T> {
    // 加载中
    void onStart();
    // 加载结束
    void onFinish();
    // 加载成功
    void onSuccess(T result);

}
