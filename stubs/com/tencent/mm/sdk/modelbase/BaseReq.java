/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, libammsdk, not served here); the sign-in
 * and share service is not rebuilt. See openapi/WXAPIFactory for what the stand-in does.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** 1 for a sign-in (SendAuth), 2 for a share (SendMessageToWX). */
    public abstract int getType();
}
