/*
 * Turns a push payload into an Intent aimed at MainActivity. The payload's first character picks
 * the push type. When MainActivity is the top activity, the type is delivered at once through
 * broadcasts; otherwise the caller gets an Intent to start MainActivity.
 */
package com.talvatia.wjyb.broadcast;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talvatia.wjyb.ui.activity.MainActivity;

import java.util.List;

public class PublicPushCommin {

    public static Intent jumpTo(Context context, String typestr) {
        Intent intent;
        // An empty typestr makes substring throw StringIndexOutOfBoundsException; for "2xyz"
        // typePush is "2".
        String typePush = typestr.substring(0, 1);//推送的类型
        int type = 1;//默认推送类型
        if (typePush != null) {
            // Only a leading "2" is kept as its own type; "1abc" or "7" both leave type at 1.
            if (typePush.equals("2")) {//指定支持的业务类型
                type = Integer.parseInt(typePush);
            }
        }

        Boolean falg = isForeground(context, MainActivity.class.getName());
        // In the foreground case two broadcasts with the same action go out, one carrying the type
        // and one carrying only the notification flag. The returned intent has already been sent.
        if (falg) {
            intent = new Intent("com.dxz.broadcasttest.NEW_LIFEFORM");
            intent.putExtra("intent_tag_from_push", true);
            intent.putExtra("type_tag_from_push", type);
            context.sendBroadcast(intent);
            Intent notificIntent = new Intent("com.dxz.broadcasttest.NEW_LIFEFORM");
            notificIntent.putExtra("type_tag_from_push_notific", true);
            context.sendBroadcast(notificIntent);
        } else {
            // Nothing is started here; the caller must launch or wrap this intent.
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("intent_tag_from_push", true);
            intent.putExtra("type_tag_from_push", type);
        }
        return intent;
    }

    /**
     * Only the top activity of the most recent running task is compared, by full class name.
     */
    private static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * 一个内部类维护一个单例实例
     */
    private static class SingletonHolder {
        static final PublicPushCommin INSTANCE = new PublicPushCommin();
    }

    /**
     * 创建单例
     */
    public static PublicPushCommin getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PublicPushCommin() {
    }

    private Object readResolve() {
        return getInstance();
    }
}
