package com.talvatia.wjyb.ui.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.talvatia.wjyb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Downloads the new version's APK for the update dialog and opens the system installer with it.
 * The screens start and bind it; a download runs on even when nobody watches its progress, which
 * a notification shows until the download ends.
 */
public class DownloadService extends Service {

    private static final String APK_NAME = "wjyb_update.apk";
    private static final int NOTIFICATION_ID = 1001;

    private final DownloadBinder binder = new DownloadBinder();
    private final OkHttpClient client = new OkHttpClient();
    /** Progress of the download under way, or of the last one; null before the first. */
    private BehaviorSubject<Integer> progress;
    private String progressUrl;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {

        /**
         * Starts downloading the APK at url, unless that URL is already under way, and returns the
         * download's progress in percent (0 to 100) on the main thread. It completes once the file
         * is whole and the installer has been opened, or ends with the error; unsubscribing leaves
         * the download running.
         */
        public Observable<Integer> startDownload(String url) {
            synchronized (DownloadService.this) {
                if (progress == null || !url.equals(progressUrl) || progress.hasThrowable() || progress.hasCompleted()) {
                    progress = BehaviorSubject.create(0);
                    progressUrl = url;
                    download(url).subscribeOn(Schedulers.io()).doOnNext(new Action1<Integer>() {
                        @Override
                        public void call(Integer percent) {
                            notification().notify(NOTIFICATION_ID, new NotificationCompat.Builder(DownloadService.this)
                                    .setSmallIcon(R.mipmap.ic_launcher).setContentTitle("正在下载新版本")
                                    .setContentText(percent + "%").setProgress(100, percent, false).setOngoing(true).build());
                        }
                    }).doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            notification().cancel(NOTIFICATION_ID);
                        }
                    }).subscribe(progress);
                }
                return progress.onBackpressureLatest().observeOn(AndroidSchedulers.mainThread());
            }
        }
    }

    private NotificationManager notification() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    private Observable<Integer> download(final String url) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    File apk = new File(downloadDir(), APK_NAME);
                    File part = new File(apk.getPath() + ".part");
                    Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " for " + url);
                        }
                        writeBody(response.body(), part, subscriber);
                    } finally {
                        response.close();
                    }
                    if (apk.exists() && !apk.delete() || !part.renameTo(apk)) {
                        throw new IOException("cannot write " + apk);
                    }
                    subscriber.onNext(100);
                    openInstaller(apk);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Writes the body to file, reporting each new whole percent; a body of unknown length reports
     * nothing until it is done.
     */
    private static void writeBody(ResponseBody body, File file, Subscriber<? super Integer> subscriber) throws IOException {
        long total = body.contentLength();
        long written = 0;
        int lastPercent = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                written += count;
                int percent = total > 0 ? (int) (written * 100 / total) : 0;
                if (percent > lastPercent && percent < 100) {
                    lastPercent = percent;
                    subscriber.onNext(percent);
                }
            }
        } finally {
            out.close();
        }
    }

    /**
     * From Android 7 on, the installer reads the file through the app's FileProvider, so the
     * app's cache serves; before, the file must lie on shared storage for the installer to read.
     */
    private File downloadDir() {
        File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new File(getCacheDir(), "download")
                : getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir;
    }

    private void openInstaller(File apk) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
