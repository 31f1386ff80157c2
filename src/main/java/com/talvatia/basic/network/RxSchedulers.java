/*
 * Provides a transformer, applied with compose, that subscribes on RxJava's io scheduler and
 * delivers results on the Android main thread.
 */
package com.talvatia.basic.network;

import rx.Observable;

/**
 * 为网络请求转换线程
 */

public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> ioToMainTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeOn(rx.schedulers.Schedulers.io());
            }
        };
    }
}
