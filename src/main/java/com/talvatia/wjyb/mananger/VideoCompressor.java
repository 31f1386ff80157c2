/*
 * Compresses a video with MediaController into an external-cache folder. The result is passed
 * through FFmpegController.moveMoovAtom into the app's video cache, and the final path or an error
 * goes to a RequestCallback. The work runs on RxJava's io scheduler, and results arrive on the
 * Android main thread. compress stores the subscription and the intermediate file in fields so
 * that cancel can unsubscribe and delete that file; a second compress call overwrites both.
 */
package com.talvatia.wjyb.mananger;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import com.talvatia.basic.util.FileUtils;
import com.talvatia.basic.util.Logger;
import com.talvatia.wjyb.callback.RequestCallback;
import com.talvatia.wjyb.mananger.video.MediaController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Description: 视频压缩器
 * <p>
 * <p>description: 使用 MediaController 进行压缩
 */

public class VideoCompressor {
    private Subscription subscription;
    private File compressedFile;
    private Context context;

    public VideoCompressor(Context context) {
        this.context = context;
    }

    /**
     * A null listener throws at once. onFinish is called before any compression starts.
     */
    public void compress(final String path, final RequestCallback listener) {
        if (listener == null) {
            throw new RuntimeException("IVideoCompressListener cannot be null");
        }

        listener.onFinish();

        final long startTimeMillis = System.currentTimeMillis();

        final File compressedFileFolder = new File(
                context.getExternalCacheDir() + File.separator + "VideoCompressor/Compressed Videos/"
        );

        // The name follows the yyyyMMdd_HHmmss pattern, so two calls within the same second target
        // the same file.
        compressedFile = new File(
                compressedFileFolder,
                "VIDEO_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4"
        );

        subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // A blocking call on the io thread; if it returns false, the subscriber gets a
                // RuntimeException.
                if (MediaController.getInstance().compressVideo(path, compressedFile)) {
                    // 将压缩后的视频处理后输出到缓存目录，完成后回调结果
                    String videoCachePath = FileUtils.getVideoCacheDir(context) + File.separator
                            +"moov_atom_"+ System.currentTimeMillis()+".mp4";
                    try {
                        new org.ffmpeg.android.FFmpegController(context, null).moveMoovAtom(compressedFile.getAbsolutePath(), videoCachePath,
                                new org.ffmpeg.android.ShellUtils.ShellCallback() {
                                    @Override
                                    public void shellOut(String fileName) {
                                        Logger.info("VideoCompress", fileName);
                                    }

                                    @Override
                                    public void processComplete(int progress) {
                                        subscriber.onNext(videoCachePath);
                                        subscriber.onCompleted();
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onError(new RuntimeException("压缩失败"));
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onNext(String path) {
                        // Elapsed time in whole seconds, e.g. 4500 ms gives 4.
                        long cost_time = (System.currentTimeMillis() - startTimeMillis) / 1000;
                        Logger.error("Compress", "cost_time = " + cost_time);
                        listener.onSuccess(path);
                    }
                });
    }

    /**
     * Unsubscribing stops delivery to the listener. Only the intermediate compressed file is
     * deleted, not the moov-atom output.
     */
    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }

        if (compressedFile != null && compressedFile.exists()) {
            compressedFile.delete();
        }
    }
}
