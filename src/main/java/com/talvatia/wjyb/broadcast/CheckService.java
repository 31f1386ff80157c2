/*
 * Watches Android connectivity broadcasts while the service is started and turns each change into
 * app-wide state. onStartCommand registers connectionReceiver and onDestroy unregisters it. On
 * each connectivity broadcast the receiver reads the active network and reports the result to the
 * static NetworkListener. It also sets MainApp.isReleaseMode and, when a network is available,
 * MainApp.isTestMode. When connected, it further clears BlogPublisher's uploading flag and asks
 * UploadScheduler to restart uploads. The listener lives in a static field, so every instance
 * shares it and it can be set before the service starts.
 */
package com.talvatia.wjyb.broadcast;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.callback.NetworkListener;
import com.talvatia.wjyb.callback.ReceiverRegistry;
import com.talvatia.wjyb.upload.BlogPublisher;
import com.talvatia.wjyb.upload.UploadScheduler;

public class CheckService extends Service {

    /**
     * Static, so a listener set through setConnectionListener survives service restarts; while
     * null, connection changes are applied to MainApp but reported to no one.
     */
    private static NetworkListener connectionListener;
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    private ReceiverRegistry receiverRegistry;

    /**
     * 检查手机网络状态
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Looked up again on each broadcast; getActiveNetworkInfo returns null when
                // nothing is connected, which leads to the else branch.
                connectivityManager = (ConnectivityManager) CheckService.this.getSystemService(CheckService.this.CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();
                // Example: Wi-Fi comes up, so the listener gets onConnected, isReleaseMode becomes
                // true, isTestMode becomes false, and uploads are restarted.
                if (networkInfo != null && networkInfo.isAvailable()) {
                    notifyConnection(true);
                    MainApp.isReleaseMode = true;
                    updateMobileFlag(networkInfo);
                    BlogPublisher.getInstance().setUploading(false);
                    UploadScheduler.getInstance().restartUploads();
                } else {
                    notifyConnection(false);
                    MainApp.isReleaseMode = false;
                    if (receiverRegistry != null) {
                        receiverRegistry.unregisterReceiver(this);
                    }
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on every start command and removed only in onDestroy.
        registerReceiver(connectionReceiver, intentFilter);

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 判断当前网络是否为移动网络
     *
     * @param networkInfo
     */
    private void updateMobileFlag(NetworkInfo networkInfo) {
        // An exact match on the type name, so only "MOBILE" sets the flag; Wi-Fi or any other type
        // clears it.
        if (networkInfo.getTypeName().equals("MOBILE")) {
            MainApp.isTestMode = true;
        } else {
            MainApp.isTestMode = false;
        }
    }

    /**
     * 通知订阅者
     *
     * @param connected
     */
    private void notifyConnection(Boolean connected) {
        if (connectionListener != null) {
            // Unboxes the Boolean; every caller passes a true or false literal.
            if (connected) {
                connectionListener.onConnected();
            } else {
                connectionListener.onDisconnected();
            }
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(connectionReceiver);
        super.onDestroy();
    }

    /**
     * 设置网络连接监听器
     *
     * @param listener
     */
    public static void setConnectionListener(NetworkListener listener) {
        connectionListener = listener;
    }

    public class LocalBinder extends Binder {
    }
}
