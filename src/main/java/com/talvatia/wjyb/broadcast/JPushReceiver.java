package com.talvatia.wjyb.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.event.RefreshEvent;
import com.talvatia.wjyb.app.AppConfig;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.view.PushRegistrationApi;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = JPushReceiver.class.getSimpleName();

    /**
     * Static so the count carries over between receiver instances. It is both the notification id
     * and the PendingIntent request code.
     */
    private static int notificationId = 0;
    /**
     * The last notification built by this instance. updateUnreadCount only refreshes it when it is
     * set.
     */
    private Notification notification;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception is caught and printed, so a bad payload or null extras never crash the
        // receiver. Null extras fail at extrasToString.
        try {
            Bundle bundle = intent.getExtras();
            Log.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Needs the phone state permission. A SecurityException here is caught below, and
                // the registration is then skipped.
                String device_id = tm.getDeviceId();
                // 存储deviceId
                AppConfig.saveDeviceId(context, device_id);
                PushRegistrationApi.from(context).register(AppConfig.getUserId(context), AppConfig.getToken(context), regId, device_id, "android");
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                String messageJson = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + messageJson);
                Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息json: " + extras);
                // A custom message is not shown by JPush itself, so the notification is built
                // locally.
                EventBus.getDefault().post(new RefreshEvent());
                showNotification(context, messageJson);

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.e(TAG, "[MyReceiver] 接收到推送下来的通知");
                PushNotificationHelper.getInstance().handleNotificationData(bundle);
                EventBus.getDefault().post(new RefreshEvent());
                updateUnreadCount();

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.e(TAG, "[MyReceiver] 用户点击打开了通知");
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                PushNotificationHelper.getInstance().openNotification(extras, context);
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 打印所有的 intent extra 数据
    private static String extrasToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each value is read by its type: the notification id as int, the connection flag as
        // boolean, the extra JSON one line per field, and everything else as a string.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.e(TAG, "This message has no Extra data");
                    // An empty extra adds nothing for that key.
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:").append(key).append(", value: [")
                                .append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 显示通知栏.
     */
    private void showNotification(final Context context, String data) {
        try {

            if (data != null && data.length() > 0) {

                String type = null;
                String content = "";
                String id = "";

                // Ids cycle from 1 to 21: 21 resets to 0 and is then incremented to 1. The 22nd
                // notification replaces the first one still showing.
                if (notificationId > 20) {
                    notificationId = 0;
                }
                notificationId++;
                int modelType = 1;//类型

                // The first character is the type, and the content starts at index 2, skipping one
                // separator character. Data of length 1 throws here, and the exception is caught,
                // so nothing is shown. Any other first character leaves type null and content
                // empty, but a notification is still posted.
                if (data.substring(0, 1).equals("1")) {
                    type = "1";
                    content = data.substring(2);
                } else if (data.substring(0, 1).equals("2")) {
                    type = "2";
                    content = data.substring(2);
                } else if (data.substring(0, 1).equals("4")) {
                    type = "4";
                    id = "";
                    content = data.substring(2);
                } else if (data.substring(0, 1).equals("5")) {
                    type = "5";
                    // The rest is split on '|'. For example, "5x12|hi" gives id "12" and content
                    // "hi". With no '|', the content is empty.
                    String[] tag = data.substring(2).split("\\|");
                    id = tag[0];
                    content = tag.length > 1 ? tag[1] : "";
                }

                // Types 2, 4 and 5 pass through as numbers. Type 1 and unknown types stay 1.
                if (type != null && type.equals("2")) {
                    modelType = Integer.parseInt(type);
                } else if (type != null && type.equals("4")) {
                    modelType = Integer.parseInt(type);
                } else if (type != null && type.equals("5")) {
                    modelType = Integer.parseInt(type);
                }

                //生成打开页面
                Intent intent = new Intent(context, MainActivity.class);
                // Required to start an activity from a receiver's context, which is not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("intent_tag_from_push", true);
                intent.putExtra("type_tag_from_push", modelType);
                intent.putExtra("vaccineId", id);
                // A distinct request code per id keeps each notification's extras separate.
                // FLAG_UPDATE_CURRENT overwrites extras only when the code repeats after the cycle
                // wraps.
                final PendingIntent pendingIntent = PendingIntent.getActivity(context,
                        notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                RemoteViews remoteViews = new RemoteViews(MainApp.getContext().getPackageName(),
                        R.layout.remote_view);

                remoteViews.setTextViewText(R.id.tv_title, "吾家有宝");
                remoteViews.setTextViewText(R.id.tv_content, content);
                remoteViews.setImageViewResource(R.id.icon, R.mipmap.ic_launcher);

                //通知栏标题
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setContentTitle("吾家有宝")
                        .setContentText(content)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(pendingIntent);

                notification = builder.build();

                // Plain assignment replaces any flags the builder set, before lights are added.
                notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动取消

                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.defaults |= Notification.DEFAULT_LIGHTS;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;

                NotificationManager notificationManager = (NotificationManager) MainApp.getContext().
                        getSystemService(MainApp.getContext().NOTIFICATION_SERVICE);

                notificationManager.notify(notificationId, notification);

                // Tells receivers of this action that a push arrived, along with its modelType.
                Intent localIntent = new Intent("com.dxz.broadcasttest.NEW_LIFEFORM");
                localIntent.putExtra("type_tag_from_push_notific", true);
                localIntent.putExtra("type_tag_from_push", modelType);
                context.sendBroadcast(localIntent);

                updateUnreadCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call adds one to the shared unread count and pushes it to the badge, and to the
     * notification when one exists.
     */
    public void updateUnreadCount() {
        AppConfig.unreadCount++;
        PushNotificationHelper.getInstance().setBadgeCount(AppConfig.unreadCount);
        if (null != notification)
            PushNotificationHelper.getInstance().updateNotification(notification, AppConfig.unreadCount);
    }

}
