/*
 * Adapts an RxJava Subscriber so subclasses handle each emitted item in successful, while
 * completion does nothing.
 */
package com.talvatia.basic.api;

import rx.Subscriber;

public abstract class CallBack<T> extends Subscriber<T> {

    public abstract void successful(T body);

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T body) {
        successful(body);
    }
}
