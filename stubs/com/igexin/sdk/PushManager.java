/*
 * Stand-in for the Getui push SDK (com.igexin.sdk, not served here); the push service is not
 * rebuilt. initialize starts the app's push service; registerPushIntentService names the app's
 * GTIntentService. Nothing arrives on its own: only what a test hands to testDeliverClientId or
 * testDeliverMessage reaches that intent service, started with the event in its intent.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<? extends GTIntentService> intentService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
        this.context = context.getApplicationContext();
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.context = context.getApplicationContext();
        this.intentService = service;
    }

    /** Test hook: hands the client id to the registered intent service; false when none is registered. */
    public static boolean testDeliverClientId(String clientId) {
        return INSTANCE.deliver(new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }

    /** Test hook: hands a pass-through message to the registered intent service; false when none is registered. */
    public static boolean testDeliverMessage(byte[] payload) {
        return INSTANCE.deliver(new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
    }

    /** Test hook: forgets the registered intent service. */
    public static void testReset() {
        INSTANCE.context = null;
        INSTANCE.intentService = null;
    }

    private boolean deliver(Intent intent) {
        if (intentService == null) {
            return false;
        }
        context.startService(intent.setClass(context, intentService));
        return true;
    }
}
