/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, libammsdk, not served here); the WeChat
 * sign-in and share service is not rebuilt. WeChat counts as not installed until a test calls
 * testSignIn or testShareResult. Then, like the WeChat app, sendReq answers by starting the app's
 * <package>.wxapi.WXEntryActivity with the response in its intent, which handleIntent reads: a
 * sign-in gets ERR_OK and the test's code only after testSignIn, a share gets the test's result;
 * anything else is cancelled. Every request is recorded for testLastRequest.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public final class WXAPIFactory {
    private static final String EXTRA_TYPE = "com.tencent.mm.sdk.standin.TYPE";
    private static final String EXTRA_ERR_CODE = "com.tencent.mm.sdk.standin.ERR_CODE";
    private static final String EXTRA_TRANSACTION = "com.tencent.mm.sdk.standin.TRANSACTION";
    private static final String EXTRA_CODE = "com.tencent.mm.sdk.standin.CODE";
    private static final String EXTRA_STATE = "com.tencent.mm.sdk.standin.STATE";

    private static boolean installed;
    private static String signInCode;
    private static int shareResult = BaseResp.ErrCode.ERR_USER_CANCEL;
    private static BaseReq lastRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    /** Test hook: WeChat is installed and signed in; a sign-in request is answered with code. */
    public static void testSignIn(String code) {
        installed = true;
        signInCode = code;
    }

    /** Test hook: WeChat is installed; a share request is answered with errCode (BaseResp.ErrCode). */
    public static void testShareResult(int errCode) {
        installed = true;
        shareResult = errCode;
    }

    /** Test hook: the last request the app sent, or null. */
    public static BaseReq testLastRequest() {
        return lastRequest;
    }

    /** Test hook: back to WeChat not installed, nothing recorded. */
    public static void testReset() {
        installed = false;
        signInCode = null;
        shareResult = BaseResp.ErrCode.ERR_USER_CANCEL;
        lastRequest = null;
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            return installed;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            lastRequest = req;
            if (!installed) {
                return false;
            }
            Intent intent = new Intent()
                    .setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_TYPE, req.getType())
                    .putExtra(EXTRA_TRANSACTION, req.transaction);
            if (req instanceof SendAuth.Req) {
                intent.putExtra(EXTRA_ERR_CODE, signInCode != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
                        .putExtra(EXTRA_CODE, signInCode)
                        .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            } else {
                intent.putExtra(EXTRA_ERR_CODE, shareResult);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            BaseResp resp;
            if (intent.getIntExtra(EXTRA_TYPE, 0) == 1) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
            } else {
                resp = new SendMessageToWX.Resp();
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
