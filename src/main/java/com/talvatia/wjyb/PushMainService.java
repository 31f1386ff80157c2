package com.talvatia.wjyb;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.PushManager;
import com.talvatia.wjyb.broadcast.IntentService;
import com.talvatia.wjyb.broadcast.PushService;

/**
 * Started by MainApp.onCreate: connects the push client for the whole process, so that pushes
 * arrive before any screen has opened. MainActivity connects it again on each resume.
 */
public class PushMainService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushManager.getInstance().initialize(getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), IntentService.class);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
