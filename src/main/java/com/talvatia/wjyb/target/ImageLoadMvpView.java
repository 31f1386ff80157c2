/*
 * Callbacks a view implements to learn when an image load starts and completes.
 */
package com.talvatia.wjyb.target;

public interface ImageLoadMvpView {
    void startLoading();

    void loadImgeComplete();
}
