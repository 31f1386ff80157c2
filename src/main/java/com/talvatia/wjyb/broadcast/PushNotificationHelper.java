package com.talvatia.wjyb.broadcast;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.talvatia.wjyb.MainApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * JPush notifications: tells the open screens that one arrived, opens MainActivity on the tab
 * that a tapped one names, and keeps the unread count on the launcher icon. The notification's
 * extras are a JSON object whose "type" is the push type, as the first character of a pushed
 * message is ("2" = a new post, shown on the messages tab).
 */
public class PushNotificationHelper {

    private static final PushNotificationHelper INSTANCE = new PushNotificationHelper();

    private PushNotificationHelper() {
    }

    public static PushNotificationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the same broadcast as a pushed message does, so that MainActivity marks its messages
     * tab and the feed shows its new-posts bar.
     */
    public void handleNotificationData(Bundle bundle) {
        Intent intent = new Intent("com.dxz.broadcasttest.NEW_LIFEFORM");
        intent.putExtra("type_tag_from_push_notific", true);
        String type = typeOf(bundle.getString(JPushInterface.EXTRA_EXTRA));
        // As for pushed messages, types 2, 4 and 5 pass through and any other is 1.
        intent.putExtra("type_tag_from_push", "2".equals(type) || "4".equals(type) || "5".equals(type) ? Integer.parseInt(type) : 1);
        MainApp.getInstance().sendBroadcast(intent);
    }

    /**
     * With MainActivity in front, PublicPushCommin has already told it by broadcast; otherwise
     * MainActivity is started with the push type.
     */
    public void openNotification(String extras, Context context) {
        Intent intent = PublicPushCommin.jumpTo(context, typeOf(extras));
        if (intent.getComponent() != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** The count on the launcher icon, where the launcher takes one (Huawei's). */
    public void setBadgeCount(int count) {
        Context context = MainApp.getInstance();
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", context.getPackageName());
            bundle.putString("class", context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
            bundle.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the count on the notification, for launchers that show it from there (Xiaomi's reads
     * its own field where that exists).
     */
    public void updateNotification(Notification notification, int count) {
        notification.number = count;
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            // Not a Xiaomi system: the number field is all there is.
        }
    }

    /** The "type" of the extras JSON; "1" when there is none or the extras are no JSON object. */
    private static String typeOf(String extras) {
        String type = null;
        if (!TextUtils.isEmpty(extras)) {
            try {
                type = new JSONObject(extras).optString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return TextUtils.isEmpty(type) ? "1" : type;
    }
}
