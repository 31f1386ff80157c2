/*
 * Lets a presenter attach a view of type V and later detach it.
 */
package com.talvatia.basic.base;

public interface Presneter<V>{
    void attachView(V view);
    void detachView();
}
