package com.talvatia.basic.network;

import b.d_2;

/**
 * 为网络请求转换线程
 */

public class RxSchedulers {

    /**
     * Builds a new transformer on each call, so T is fixed where it is used.
     */
    public static <T> d_2.c_2<T, T> ioToMainTransformer() {
        return new d_2.c_2<T, T>() {
            @Override
            public d_2<T> a(d_2<T> observable) {
                return observable.a(b.a.b.a_2.a())
                        .b(b.g.a_2.a());
            }
        };
    }
}
