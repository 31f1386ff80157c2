package com.talvatia.wjyb.app;

/**
 * Outcome of a call run by LoginAPIService.NewWork: the parsed body, a failure (an HTTP error, an
 * empty body or a transport error), or no network.
 */
public interface OnRequestResult<T> {

    void onSuccess(T result);

    void onFail();

    void netUnlink();
}
