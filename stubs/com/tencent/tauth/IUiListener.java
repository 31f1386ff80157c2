/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect, open_sdk jar, not
 * served here); the QQ sign-in and share service is not rebuilt. See Tencent for what it does.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
