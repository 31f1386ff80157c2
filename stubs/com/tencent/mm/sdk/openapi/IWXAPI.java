/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, libammsdk, not served here); the sign-in
 * and share service is not rebuilt. See WXAPIFactory for what the stand-in does.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    /** Hands req to WeChat; false when WeChat is not installed. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from intent and gives it to handler; false when intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
