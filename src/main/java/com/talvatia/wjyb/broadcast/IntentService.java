/*
 * Turns push payloads delivered to this GTIntentService subclass into system notifications and
 * launcher badge counts, and passes the push client id on to the rest of the app.
 * onReceiveMessageData decodes the payload only for a logged-in user and hands the text to
 * handlePushMessage. That method parses a one-character type prefix and posts a notification whose
 * tap opens MainActivity with the type and vaccine id. It then broadcasts the type and bumps the
 * badge count. onReceiveClientId saves the id, posts it on EventBus and broadcasts it. The static
 * notificationId and badgeCount keep their values across messages for the life of the process.
 */
package com.talvatia.wjyb.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.holder.ContentHolder;
import com.talvatia.wjyb.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class IntentService extends GTIntentService {

    /**
     * Cycles through 1 to 21: once above 20 it is reset to 0 and then incremented, so the 22nd
     * message reuses id 1 and replaces that notification.
     */
    private static int notificationId = 0;
    /**
     * Public and static so other classes can read or reset it; an empty message sets it back to 0.
     */
    public static int badgeCount = 0;

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // A null payload or a logged-out user drops the message; the bytes are decoded with the
        // platform default charset.
        if (payload != null && AppSettings.isLogin(context)) {
            String data = new String(payload);
            handlePushMessage(context, data);
        }
    }

    protected void handlePushMessage(Context context, String data) {
        // A null or empty message posts no notification and only resets the badge count.
        if (data == null || data.length() <= 0) {
            badgeCount = 0;
        } else {
            if (notificationId > 20) {
                notificationId = 0;
            }
            notificationId++;
            // The first character selects the message type and the content starts after the
            // character at index 1, e.g. "2:Hello" gives type 2 and content "Hello".
            String str = data.substring(0, 1);
            String content = "";
            String vaccId = "";
            if ("1".equals(str)) {
                content = data.substring(2);
            } else if ("2".equals(str)) {
                content = data.substring(2);
            }
            if ("4".equals(str)) {
                content = data.substring(2);
            } else if ("5".equals(str)) {
                // 格式: 疫苗ID|内容
                String split[] = data.substring(2).split("\\|");
                vaccId = split[0];
                content = split.length > 1 ? split[1] : "";
            }

            // Types 2, 4 and 5 keep their own number; "1" and every other prefix map to type 1,
            // and an unrecognised prefix also leaves the content empty.
            int type = 1;
            if (null != str && str.equals("2")) {
                type = Integer.parseInt(str);
            } else if (null != str && str.equals("4")) {
                type = Integer.parseInt(str);
            } else if (null != str && str.equals("5")) {
                type = Integer.parseInt(str);
            }
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("intent_tag_from_push", true);
            intent.putExtra("type_tag_from_push", type);
            intent.putExtra("vaccineId", vaccId);
            // The request code is notificationId, so each of the 21 slots keeps its own
            // PendingIntent; FLAG_UPDATE_CURRENT replaces the extras when a slot is reused.
            PendingIntent pIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews rv = new RemoteViews(getPackageName(), R.layout.remote_view);
            rv.setTextViewText(R.id.tv_title, "吾家有宝");
            rv.setTextViewText(R.id.tv_content, content);
            rv.setImageViewResource(R.id.icon, R.mipmap.ic_launcher);
            android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(this);
            builder.setContentTitle("吾家有宝")
                    .setContentText(content)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pIntent);
            android.app.Notification notification = builder.build();
            // Assigning flags replaces whatever the builder set before the lights flag is OR-ed
            // in; the defaults add lights and sound on top of the builder's vibrate default.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            Context context1 = getApplicationContext();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);
            // Same custom action as the broadcast in onReceiveClientId; this one carries
            // type_tag_from_push_notific and the message type, so receivers tell the two apart by
            // their extras.
            Intent intent1 = new Intent("com.dxz.broadcasttest.NEW_LIFEFORM");
            intent1.putExtra("type_tag_from_push_notific", true);
            intent1.putExtra("type_tag_from_push", type);
            context.sendBroadcast(intent1);

            // 华为桌面角标
            try {
                Bundle bundle = new Bundle();
                bundle.putString("package", context.getPackageName());
                bundle.putString("class", context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
                bundle.putInt("badgenumber", ++badgeCount);
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 小米桌面角标
            try {
                // Reads the extraNotification field that Xiaomi's Notification carries; on other
                // systems the lookup throws and the exception is only printed.
                Field field = notification.getClass().getDeclaredField("extraNotification");
                Object extraNotification = field.get(notification);
                Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, ++badgeCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.i("GTIntentService", "onReceiveClientId: " + clientid);
        // Only a non-empty id is posted on EventBus, but the id is saved and broadcast with
        // bind_device in every case.
        if (!TextUtils.isEmpty(clientid)) {
            ContentHolder holder = new ContentHolder();
            holder.setContent(clientid);
            EventBus.getDefault().post(holder);
        }
        AppSettings.setClientId(context, clientid);
        Intent intent1 = new Intent("com.dxz.broadcasttest.NEW_LIFEFORM");
        intent1.putExtra("bind_device", true);
        intent1.putExtra("service_clientId", clientid);
        sendBroadcast(intent1);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        int action = cmdMessage.getAction();

    }
}
