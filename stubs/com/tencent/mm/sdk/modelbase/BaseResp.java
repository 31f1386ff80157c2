/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, libammsdk, not served here); the sign-in
 * and share service is not rebuilt. See openapi/WXAPIFactory for what the stand-in does.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String transaction;

    /** The type of the request this answers: 1 for SendAuth, 2 for SendMessageToWX. */
    public abstract int getType();
}
