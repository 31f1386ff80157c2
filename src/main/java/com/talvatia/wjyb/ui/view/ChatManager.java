package com.talvatia.wjyb.ui.view;

import android.content.Context;

/**
 * Push binding after sign-in: bindDevice, register and login each tie the push client id and
 * the device to the user's account through PushRegistrationApi. init must run first.
 */
public class ChatManager {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void bindDevice(String token, String userId, String clientId, String imei, String deviceName) {
        PushRegistrationApi.from(appContext).register(userId, token, clientId, imei, deviceName);
    }

    public static void register(String token, String userId, String clientId, String imei, String deviceName) {
        bindDevice(token, userId, clientId, imei, deviceName);
    }

    public static void login(String token, String userId, String clientId, String imei, String deviceName) {
        bindDevice(token, userId, clientId, imei, deviceName);
    }
}
