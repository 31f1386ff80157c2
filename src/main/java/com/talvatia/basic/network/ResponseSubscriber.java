/*
 * Passes each emitted item to onResult; completion is ignored and errors are left to subclasses.
 */
package com.talvatia.basic.network;

import rx.Subscriber;

public abstract class ResponseSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    public abstract void onResult(T result);


}
