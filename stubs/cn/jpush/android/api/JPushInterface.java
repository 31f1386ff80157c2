/*
 * Stand-in for the JPush SDK's JPushInterface (cn.jpush.android, not served here); the push
 * service is not rebuilt. The app uses its action and extra names; the actions are the ones the
 * app's manifest registers its receiver for. Nothing arrives on its own: only what a test hands to
 * a testDeliver... hook is broadcast, with the app's package as category, to the app's receiver.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static int notificationId;

    /** Test hook: the device's registration id arrives. */
    public static void testDeliverRegistrationId(Context context, String registrationId) {
        broadcast(context, new Intent(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }

    /** Test hook: a custom message arrives, with its extras as a JSON object text (may be null). */
    public static void testDeliverMessage(Context context, String message, String extrasJson) {
        broadcast(context, new Intent(ACTION_MESSAGE_RECEIVED).putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_EXTRA, extrasJson));
    }

    /** Test hook: a notification with these extras arrives, or (opened) the user taps it. */
    public static void testDeliverNotification(Context context, String extrasJson, boolean opened) {
        broadcast(context, new Intent(opened ? ACTION_NOTIFICATION_OPENED : ACTION_NOTIFICATION_RECEIVED)
                .putExtra(EXTRA_EXTRA, extrasJson).putExtra(EXTRA_NOTIFICATION_ID, ++notificationId));
    }

    private static void broadcast(Context context, Intent intent) {
        context.sendBroadcast(intent.addCategory(context.getPackageName()).setPackage(context.getPackageName()));
    }
}
