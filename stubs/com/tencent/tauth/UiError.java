/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect, open_sdk jar, not
 * served here); the QQ sign-in and share service is not rebuilt. See Tencent for what it does.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
