package com.talvatia.wjyb.broadcast;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that the Getui push SDK runs its client connection in; MainActivity names it in
 * PushManager.initialize. It keeps running once started, so that pushes keep arriving.
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
