/*
 * Builds a thumbnail strip for a video and clips a chosen time range out of it. extractFrames must
 * run first: computeStep picks the sampling interval and reports offset and duration,
 * buildFrameList creates the placeholder frame models, and emitFrames then fills them on an io
 * thread while the main thread hands each one to the view. The presenter shares state between
 * these steps: frames (filled in index order), stepSize (set by computeStep, read by
 * updateScrollOffset) and videoPath. clipVideo runs VideoClipper in the background and returns a
 * VideoInfo to the view, and cancelExtraction and clearCache end extraction and remove the frame
 * cache.
 */
package com.talvatia.wjyb.presenter.videoclip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.FileUtils;
import com.talvatia.basic.util.Logger;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.VideoInfo;
import com.talvatia.wjyb.data.model.clipvideo.VideoFramesModel;
import com.talvatia.wjyb.mananger.video.ClipListener;
import com.talvatia.wjyb.mananger.video.VideoClipper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoClipPresenter extends BasePresenter<VideoClipContract.VideoClipView> implements VideoClipContract {


    private static final String TAG = VideoClipPresenter.class.getSimpleName();


    private MediaMetadataRetriever retriever;

    private AsyncTask extractTask;

    private Subscription extractSubscription;

    private List<Bitmap> frameBitmaps;

    private String duration = "";

    /**
     * Placeholder models with positions 0 to n-1 created by buildFrameList. emitFrames fetches
     * them by the same running index and attaches each bitmap.
     */
    private List<VideoFramesModel> frames = new ArrayList<>();

    private Context context;

    /**
     * Videos longer than maxDurationMs are sampled every minStepMs (5000 ms); shorter ones are cut
     * into about frameCount (15) pieces.
     */
    private final long maxDurationMs = 60 * 1000;
    private final long minStepMs = 5 * 1000;
    private final int frameCount = 15;

    private String videoPath;

    //位移步长
    private int stepSize;

    /**
     * Frame cache directory taken from AppSettings.videoFrameDir. mkdir creates only the last path
     * level, and clearCache deletes it entirely.
     */
    private File cacheDir;

    /**
     * The retriever comes from the caller. Its data source is set later, in emitFrames, from the
     * path given to extractFrames.
     */
    public VideoClipPresenter(VideoClipContract.VideoClipView view, MediaMetadataRetriever mediaMetadataRetriever, Context context) {
        attachView(view);
        frameBitmaps = new ArrayList<>();
        this.context = context;
        retriever = mediaMetadataRetriever;
        duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        cacheDir = new File(AppSettings.videoFrameDir);
        if (!cacheDir.exists()) cacheDir.mkdir();
    }

    /**
     * For a 30000 ms video and a 900 px selection, computeStep returns 30000/15+1 = 2001 ms.
     * buildFrameList then creates 15 placeholders at 0, 2001, …, 28014 ms, and the view gets that
     * list synchronously before any bitmap arrives.
     */
    public void extractFrames(final String videoPath, final long videoLength, final int selectionWidth) {

        this.videoPath = videoPath;
        long step = computeStep(videoLength, selectionWidth);
        final long stepMs = step;
        buildFrameList(videoLength, stepMs);
        Observable observable = Observable.create(new Observable.OnSubscribe<VideoFramesModel>() {
            @Override
            public void call(Subscriber<? super VideoFramesModel> subscriber) {
                emitFrames(subscriber, stepMs);
            }
        });

        // The subscription is kept so that cancelExtraction can stop delivery to the view.
        extractSubscription = observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoFramesModel>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(VideoFramesModel videoFramesModel) {
                        onFrame(videoFramesModel);
                    }

                    public void onFrame(VideoFramesModel videoFramesModel) {
                        Logger.info(TAG, "videoframes " + " " + videoFramesModel.getPosition() + " " + videoFramesModel.getBitmap().getWidth() + ":" + videoFramesModel.getBitmap().getHeight());
                        getView().showFrame(videoFramesModel.getPosition(), videoFramesModel.getBitmap());
                    }
                });

    }

    /**
     * The loop length comes from the file's duration metadata, not from the videoLength used by
     * buildFrameList. The two must give no more steps than frames holds, because each step fetches
     * frames.get(ix).
     */
    private void emitFrames(Subscriber<? super VideoFramesModel> subscriber, long stepMs) {

        retriever.setDataSource(videoPath);
        String max = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        long max1 = 0;
        if (max != null && !TextUtils.isEmpty(max)) {
            // Missing or empty duration metadata leaves the maximum at 0, so no frame is emitted
            // and the stream completes at once.
            max1 = Integer.valueOf(max);
        }
        long i = 0;
        int ix = -1;
        while (i < max1) {
            // getFrameAtTime expects microseconds, so the millisecond position is multiplied by
            // 1000. OPTION_CLOSEST_SYNC returns the nearest sync (key) frame.
            Bitmap bmp = retriever.getFrameAtTime(i * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            ix++;
            VideoFramesModel model = frames.get(ix);
            // Each frame is cut down to a 100 by 200 thumbnail, and OPTIONS_RECYCLE_INPUT recycles
            // the full-size frame.
            bmp = ThumbnailUtils.extractThumbnail(bmp, 100, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            model.setBitmap(bmp);

            subscriber.onNext(model);
            i += stepMs;
        }

        subscriber.onCompleted();
    }

    /**
     * Creates ceil(durationMs / stepMs) models. For example, 90000 ms at a 5000 ms step gives 18
     * models with positions 0 to 17.
     */
    private void buildFrameList(long durationMs, long stepMs) {
        int i = 0;
        int ix = -1;
        while (i < durationMs) {
            VideoFramesModel model = new VideoFramesModel();
            ix++;
            model.setPosition(ix);
            frames.add(model);
            i += stepMs;
        }
        getView().showFrameList(frames);
    }

    /**
     * width is treated as the end position, so x = 2000 and width = 7000 show a 5000 selection
     * starting at 2000.
     */
    public void showSelection(final long x, final long width) {
        getView().showSelectedDuration(width - x);
        getView().showStartTime(x);
    }

    /**
     * Assumes every item has the same width. The scrolled distance is the first visible position
     * times the item width minus that item's left edge. For example, position 3, width 100 and
     * left -40 give 340 px, and with stepSize 15 the view gets 22. If no view is found for the
     * position, the NullPointerException is caught and only printed.
     */
    public void updateScrollOffset(LinearLayoutManager layoutManager) {

        int postion = layoutManager.findFirstVisibleItemPosition();
        View childAt = layoutManager.findViewByPosition(postion);

        try {
            int childWidth = childAt.getWidth();
            int x = (postion) * childWidth;
            x = x - childAt.getLeft();

            Log.i(TAG, "x = " + x + " width = " + childWidth);
            // stepSize is set only in computeStep's long-video branch, and it is 0 when the
            // selection is under 60 px wide. In those cases no offset is reported.
            if (stepSize != 0) {
                int offsetMs = x / stepSize;
                getView().showScrollOffset(offsetMs);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void clearCache() {
        deleteRecursively(cacheDir);
    }

    /**
     * Each handle is cancelled only while it is still active, so repeated calls do nothing extra.
     */
    public void cancelExtraction() {
        if (extractTask != null && extractTask.getStatus() == AsyncTask.Status.RUNNING) {
            extractTask.cancel(true);
        }
        if (extractSubscription != null && !extractSubscription.isUnsubscribed()) {
            extractSubscription.unsubscribe();
        }
    }

    //强制适应屏幕显示
    public void fitImageToScreen(ImageView imageView, Bitmap bitmap, Activity context) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        // Compares width-to-height ratios. An image wider than the screen fills the screen width
        // with its height scaled down; otherwise it fills the height. For example, 1920x1080 on a
        // 1080x1920 screen gives a ratio of 1.78, above 0.5625, so the result is 1080 by 607.
        float whRatio = (float) width / (float) height;


        int screenW = context.getWindowManager().getDefaultDisplay().getWidth();
        int screenH = context.getWindowManager().getDefaultDisplay().getHeight();

        float whScreenRatio = (float) screenW / (float) screenH;
        if (whRatio > whScreenRatio) {
            layoutParams.width = screenW;
            layoutParams.height = (int) ((float) screenW / whRatio);
        } else {
            layoutParams.width = (int) ((float) screenH * whRatio);
            layoutParams.height = screenH;
        }
        imageView.setLayoutParams(layoutParams);
        imageView.setImageBitmap(bitmap);


    }

    /**
     * Deletes a file or a directory recursively.
     *
     * @param directory file or directory to delete
     */
    private boolean deleteRecursively(File directory) {
        // Children are deleted first because File.delete fails on a non-empty directory. The first
        // failure stops the walk and returns false, and a plain file is simply deleted.
        if (directory.isDirectory()) {
            String[] children = directory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(directory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return directory.delete();
    }

    /**
     * Long videos: stepSize is pixels per second across a 60 s window. For example, 900 px gives
     * 15, so each 5 s step is offset 75 px and the duration shown is capped at 60000 ms. Short
     * videos: the offset is the width divided by 15, and the step is length/15 + 1. The +1 keeps
     * the step above zero and keeps buildFrameList at no more than 15 frames.
     */
    public long computeStep(long videoLength, int selectionWidth) {
        long step;
        if (videoLength > maxDurationMs) {
            stepSize = (int) (selectionWidth / 60L);
            int showTime = (int) (stepSize * minStepMs / 1000);
            getView().showOffset(showTime);
            getView().showDuration(maxDurationMs);
            step = minStepMs;
        } else {

            int steps = selectionWidth / frameCount;
            step = videoLength / frameCount + 1;

            getView().showOffset(steps);
            getView().showDuration(videoLength);
        }
        return step;
    }

    /**
     * 剪切视频
     */
    public void clipVideo(final String videoPath, final long currentPosition, final long duration, final long originDuration) {
        // The loading indicator is hidden in both onCompleted and onError.
        getView().showLoading();
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                File file = new File(videoPath);
                String cacheDir = FileUtils.getVideoCacheDir(context);
                try {
                    // Start and end are currentPosition and currentPosition + duration, each
                    // multiplied by 1000. For example, 2000 and 3000 become 2000000 and 5000000.
                    VideoClipper.clip(file, cacheDir, currentPosition * 1000, (currentPosition + duration) * 1000, new ClipListener() {


                        @Override
                        public void onClipped(Uri uri) {
                            // onNext comes before onCompleted, so the view receives the clip
                            // result before the success message.
                            subscriber.onNext(uri.getPath());
                            subscriber.onCompleted();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from clip goes to onError, which hides loading and shows the
                    // exception message.
                    subscriber.onError(e);
                }
            }

        });

        observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        getView().hideLoading();
                        getView().showMessage("剪裁成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(String path) {
                        handleClipPath(path);
                    }

                    // Both path fields point at the clipped output. The duration is the requested
                    // length rather than a measured one, and the size is File.length in bytes.
                    public void handleClipPath(String path) {
                        VideoInfo info = new VideoInfo();
                        info.setVideoPath(path);
                        info.setSource_path(path);
                        info.setFileName(new File(path).getName());
                        info.setDuration(duration + "");
                        info.setFileSize(new File(path).length() + "");

                        getView().showClipResult(info);
                    }
                });
    }
}
