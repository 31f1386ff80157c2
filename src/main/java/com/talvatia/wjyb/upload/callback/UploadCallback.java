/*
 * Listener for upload progress text, completion and failure of an upload.
 */
package com.talvatia.wjyb.upload.callback;

public interface UploadCallback {
    void onProgress(String s);

    void onComplete();

    void onError();
}
