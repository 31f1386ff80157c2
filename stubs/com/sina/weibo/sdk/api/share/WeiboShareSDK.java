/*
 * Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk, weiboSDKCore jar, not served here); the
 * Weibo sign-in, API and share service is not rebuilt. See auth/sso/SsoHandler (sign-in),
 * net/AsyncWeiboRunner (API) and api/share/WeiboShareSDK (share) for what the stand-in does.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Share: sendRequest records the request for testLastRequest and, like the Weibo app, answers by
 * starting the sending activity again (single top, so it arrives in onNewIntent) with the result
 * in the intent, which handleWeiboResponse reads: the result a test set with testShareResult, else
 * 1 (cancelled).
 */
public final class WeiboShareSDK {
    private static final String EXTRA_ERR_CODE = "com.sina.weibo.sdk.standin.ERR_CODE";
    private static final String EXTRA_TRANSACTION = "com.sina.weibo.sdk.standin.TRANSACTION";
    private static final int CANCELLED = 1;

    private static int shareResult = CANCELLED;
    private static BaseRequest lastRequest;

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new Api();
    }

    /** Test hook: shares report errCode (0 shared, 1 cancelled, 2 failed). */
    public static void testShareResult(int errCode) {
        shareResult = errCode;
    }

    /** Test hook: the last share request the app sent, or null. */
    public static BaseRequest testLastRequest() {
        return lastRequest;
    }

    /** Test hook: shares cancelled, nothing recorded. */
    public static void testReset() {
        shareResult = CANCELLED;
        lastRequest = null;
    }

    private static final class Api implements IWeiboShareAPI {
        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            lastRequest = request;
            activity.startActivity(new Intent(activity, activity.getClass())
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(EXTRA_ERR_CODE, shareResult)
                    .putExtra(EXTRA_TRANSACTION, request.transaction));
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, CANCELLED);
            response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResponse(response);
            return true;
        }
    }
}
