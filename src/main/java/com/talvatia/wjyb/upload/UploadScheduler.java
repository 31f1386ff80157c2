/*
 * Holds shared listeners and a Handler for upload progress, and restarts pending uploads from the
 * database. restartUploads fetches an upload token first. Then it either hands the stored file
 * list to a registered UploadListListener, or keeps the list in pendingFiles and binds
 * UpLoadService, whose binder gets the list once connected. The handler turns messages -1, 0 and 1
 * into error, progress and complete calls on the static listeners. Message 0 either simulates
 * progress while paused or reports the stored progress of currentFilePath.
 */
package com.talvatia.wjyb.upload;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.talvatia.basic.util.Logger;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.app.AppConfig;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.broadcast.UpLoadService;
import com.talvatia.wjyb.greendao.bean.UpLoadFile;
import com.talvatia.wjyb.greendao.daohelper.UpLoadFileHelper;
import com.talvatia.wjyb.upload.callback.UploadCallback;
import com.talvatia.wjyb.upload2.UploadManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * upload所有文件上传调取方法
 */
public class UploadScheduler {
    private final String TAG = UploadScheduler.class.getSimpleName();
    private static UploadScheduler instance;

    /**
     * Static, so a listener set once is shared by every caller for the life of the process; each
     * setter replaces the earlier one.
     */
    private static UploadStateListener uploadStateListener;
    private static UploadProgressListener progressListener;
    private static UploadListListener uploadListListener;
    private final OkHttpClient httpClient;
    private static UploadCallback progressView;
    /**
     * onServiceConnected reads this list, so it must be set before bindService is called.
     */
    private List<UpLoadFile> pendingFiles;   //待上传文件列表
    private String currentBlogId;
    /**
     * Both endpoints are built from AppConfig.baseUrl.
     */
    private final String fileUploadUrl = AppConfig.baseUrl + "file/uploadFiles";        //上传列表的URL
    private final String videoThumbnailUrl = AppConfig.baseUrl + "file/uploadVideoThumbnail";    //视频封面上传URL
    private boolean paused = false;
    public static boolean running = false;
    public static boolean stopped = false;
    private int retries = 0;
    /**
     * Simulated percent used while paused; it starts at -1 so the first tick reports 0.
     */
    private int elapsedTicks = -1;
    public UpLoadFile currentFile;
    private String currentFilePath;
    private ServiceConnection serviceConnection;


    /**
     * Handler() binds to the Looper of the thread that creates the singleton, and messages are
     * handled on that thread. getInstance must first run on a thread that has a Looper.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:           //上传失败状态显示
                    if (progressView != null) {
                        progressView.onError();
                    }
                    break;
                case 0:
                    // While paused, each message 0 adds 1 and reschedules itself 600 ms later as
                    // long as the value is below 99. This reports 0 through 98, about 59 seconds
                    // in all. On reaching 99 the loop stops without reporting.
                    if (paused) {
                        elapsedTicks += 1;
                        if (elapsedTicks < 99) {
                            if (progressView != null) {
                                progressView.onProgress(elapsedTicks + "");
                            }
                            if (progressListener != null) {
                                progressListener.onProgress(currentFilePath, elapsedTicks);
                            }
                            handler.sendEmptyMessageDelayed(0, 600);
                        }
                    } else {
                        // Stored progress of the current file for this user.
                        long fileProgress = UpLoadFileHelper.getDaoHelper().getCurrentFileProgress(AppSettings.getUserId(MainApp.getContext()), currentFilePath);
                        // The simulated value is kept when it is ahead of the stored one, so
                        // reported progress does not drop back after a pause.
                        if (currentBlogId != null && elapsedTicks >= 0 && fileProgress < elapsedTicks) {
                            if (progressListener != null) {
                                progressListener.onProgress(currentFilePath, elapsedTicks);
                            }
                        } else {
                            // A negative stored value is turned into message -1, which calls
                            // onError.
                            if (fileProgress < 0) {
                                handler.obtainMessage(-1).sendToTarget();
                            } else {
                                if (progressListener != null) {
                                    progressListener.onProgress(currentFilePath, fileProgress);
                                }

                                if (progressView != null) {
                                    progressView.onProgress(fileProgress + "");
                                }

                                if (fileProgress >= 100 && progressView != null) {
                                    progressView.onError();
                                }
                            }
                        }
                    }
                    break;
                case 1:
                    if (progressView != null) {
                        progressView.onComplete();
                    }
                    break;
            }
        }
    };


    private UploadScheduler() {
        // Created once per singleton and reused for every bind.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                UpLoadService.UploadBinder uploadBinder = (UpLoadService.UploadBinder) service;
                // Passes whatever pendingFiles holds at the moment of connection.
                uploadBinder.uploadList(pendingFiles);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        // Client with 100-second connect, read and write timeouts.
        httpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(100, TimeUnit.SECONDS)
                .build();
    }

    public static UploadScheduler getInstance() {
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }


    public UpLoadFile getCurrentFile() {
        return currentFile;
    }

    /*
   * 从数据库重新读取待上传文件并开始上传
   * */
    public void restartUploads() {
        Logger.error(TAG, "reUpLoadFile-------------------");

        // The list is read only inside the token callback; the token itself is not passed on.
        UploadManager.getInstance().fetchUpToken(new UploadManager.UploadTokenCallback() {
            @Override
            public void onToken(String token) {
                // A registered list listener takes priority: it gets the list and no service is
                // bound.
                if (uploadListListener != null) {
                    List<UpLoadFile> upLoadFiles = UpLoadFileHelper.getDaoHelper().getUpLoadFileList(AppSettings.getUserId(MainApp.getContext()));
                    if (upLoadFiles != null) {
                        uploadListListener.onListLoaded(upLoadFiles);
                    }
                } else {
                    // The list is stored before binding because onServiceConnected reads the
                    // field. BIND_AUTO_CREATE creates the service if it is not running.
                    pendingFiles = UpLoadFileHelper.getDaoHelper().getUpLoadFileList(AppSettings.getUserId(MainApp.getContext()));
                    if (pendingFiles != null) {
                        Logger.error(TAG, "新开始的----------------------");
                        Intent bindIntent = new Intent(MainApp.getContext(), UpLoadService.class);
                        MainApp.getContext().bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                    }
                }
            }
        });
    }

    public static void setUploadStateListener(UploadStateListener listener) {
        UploadScheduler.uploadStateListener = listener;
    }

    public static void setUploadListListener(UploadListListener uploadListListener) {
        UploadScheduler.uploadListListener = uploadListListener;
    }

    public interface UploadListListener {
        void onListLoaded(List<UpLoadFile> files);
    }

    public interface UploadStateListener {
    }

    /**
     * In the handler, the first argument receives currentFilePath.
     */
    public interface UploadProgressListener {
        void onProgress(String blogId, long progress);
    }
}
