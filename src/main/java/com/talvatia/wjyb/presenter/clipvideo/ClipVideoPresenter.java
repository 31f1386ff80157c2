/*
 * Drives the clip screen by splitting a video's timeline into thumbnail slots and showing their
 * planned JPEG paths at once. An FFmpeg background task then fills those slots with frames and
 * asks the view to refresh through a handler. calculate fixes the frame interval and the
 * pixels-per-second scale, which calculateScrollTimes later reuses to turn a scroll offset into
 * seconds. extractVideoThumb must run before anything that calls getFileName or getCFile, because
 * it sets video_path. clip trims the chosen range into a new MP4 and hands its details to the view
 * for publishing.
 */
package com.talvatia.wjyb.presenter.clipvideo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.data.model.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ffmpeg.android.Clip;
import org.ffmpeg.android.FFmpegController;
import org.ffmpeg.android.ShellUtils;

public class ClipVideoPresenter extends BasePresenter<ClipVideoContract.View> implements ClipVideoContract {
    private static final String TAG = ClipVideoPresenter.class.getSimpleName();
    private final long MAX_CLIP_DURATION = 60000;//裁剪视频支持的最大时长
    private final long CLIP_POINT_PER_SEC_FOUR = 5000;//长视频提取帧的时间间隔（毫秒）
    private List<Bitmap> thumbs;
    private MediaMetadataRetriever mediaMetadataRetriever;
    private AsyncTask extractTask;
    private final int FIX_PIC_COUNT = 15;//固定的资源图片数量
    private String mRotation = "";
    private String video_path;

    private File rootFile;
    /**
     * Pixels per second of video on the thumbnail strip. Only calculate sets it, and only for
     * videos longer than MAX_CLIP_DURATION; otherwise it stays 0.
     */
    private int per_sec_pix;
    /**
     * Filled by showRecyclerViewFirst and never cleared in this class, so each extractVideoThumb
     * call appends to the same list.
     */
    private List<String> pathlist = new ArrayList<String>();
    private SurfaceView mSurfaceView;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so
     * notifyPicAdapter runs there and not on the extraction thread. Exceptions from the view are
     * printed and then swallowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                getView().notifyPicAdapter();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    public ClipVideoPresenter(@NonNull ClipVideoContract.View view, @NonNull MediaMetadataRetriever mediaMetadataRetriever) {
        attachView(view);
        thumbs = new ArrayList<>();
        this.mediaMetadataRetriever = mediaMetadataRetriever;
        mRotation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        rootFile = new File(ApiConstants.PUBLIC_VIDEO_FRAME_PATH);
        // mkdir creates only the last path segment, so the parent of PUBLIC_VIDEO_FRAME_PATH must
        // already exist.
        if (!rootFile.exists()) {
            rootFile.mkdir();
        }
    }

    @Override
    public void extractVideoThumb(String path, long duration, int width) {
        video_path = path;
        long point = calculate(duration, width);
        showRecyclerViewFirst(duration, point);
        extractTask = new ExtractAsync(point).execute();
    }


    /**
     * 先按提取间隔生成所有帧图片的路径并显示列表，图片随后在后台提取
     */
    private void showRecyclerViewFirst(long duration, long point) {
        String fileName = getFileName();
        File cfile = getCFile();
        // Uses the same start, step and naming as the loop in doInBackground, so these paths match
        // the frames written there when both see the same duration.
        for (int i = 0; i < duration; i += point) {
            pathlist.add(cfile.getAbsolutePath() + File.separator + fileName + i + ".jpg");
        }
        getView().showThumbRecyclerView(pathlist);
    }

    /**
     * Each video's frames go in a subfolder of rootFile named after the video's base name, created
     * on demand.
     */
    public File getCFile() {
        String fileName = getFileName();
        File cfile = new File(rootFile.getAbsolutePath() + File.separator + fileName);
        if (!cfile.exists()) {
            cfile.mkdir();
        }
        return cfile;
    }

    /**
     * Returns the text between the last "/" and the last "." (for example, /sdcard/DCIM/trip.mp4
     * gives trip). It throws if video_path is unset or has no dot after its last slash.
     */
    private String getFileName() {
        int lastIndexOf = video_path.lastIndexOf("/");
        int lastIndexOf1 = video_path.lastIndexOf(".");

        return video_path.substring(lastIndexOf + 1, lastIndexOf1);
    }

    /**
     * Returns null in every case. Its results are the frame files and the handler messages, since
     * onPostExecute is not overridden.
     */
    private class ExtractAsync extends AsyncTask<Void, Void, List<Bitmap>> {
        private final long mPoint;

        public ExtractAsync(long point) {
            mPoint = point;
        }

        @Override
        protected List<Bitmap> doInBackground(Void... params) {
            if (video_path == null) {
                return null;
            }
            // Cancellation is checked here and again before each frame is extracted.
            if (isCancelled()) {
                return null;
            }
            try {
                mediaMetadataRetriever.setDataSource(video_path);
                String time = mediaMetadataRetriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                int duration = 0;
                if (time != null && !TextUtils.isEmpty(time)) {
                    duration = Integer.valueOf(time);
                }

                FFmpegController fc = new FFmpegController(getView().getContext(), null);
                Clip in = new Clip();
                // out is the field declared below the class, so the callback reads whatever path
                // is current when it fires.
                out = new Clip();
                in.path = video_path;
                String fileName = getFileName();
                File cfile = getCFile();
                for (int i = 0; i < duration; i += mPoint) {
                    if (isCancelled()) {
                        break;
                    }
                    // The FFmpeg start time is whole seconds from integer division: i = 2001
                    // becomes "2" and i = 999 becomes "0".
                    in.startTime = "" + i / 1000 + "";
                    out.path = cfile.getAbsolutePath() + File.separator + fileName + i + ".jpg";
                    fc.extracVideoFrame(in, out, new ShellUtils.ShellCallback() {
                        @Override
                        public void shellOut(String shellLine) {
                            // Each shell output line posts one message. The handler ignores obj
                            // and only asks the view to refresh its adapter.
                            Message message = Message.obtain();
                            message.obj = out.path;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void processComplete(int exitValue) {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private Clip out;


    /**
     * 计算提取位图的时间间隔。
     * 注意：计算后会通过回调把条目宽度和范围最大值通知给界面
     *
     * @param duration       视频时长
     * @param viewEveryWidth 可用的总宽度
     * @return 以毫秒为单位，返回每次提取位图的时间间隔
     */
    public long calculate(long duration, int viewEveryWidth) {
        long point = CLIP_POINT_PER_SEC_FOUR;
        // Above 60 s the strip shows 60 s across its width. Example: duration 90000 and width 1080
        // give per_sec_pix 1080/60 = 18, item width 18*5000/1000 = 90 px and point 5000, so 18
        // slots.
        if (duration > MAX_CLIP_DURATION) {
            per_sec_pix = (int) (viewEveryWidth / (MAX_CLIP_DURATION / 1000));
            long item_width = per_sec_pix * CLIP_POINT_PER_SEC_FOUR / 1000;
            getView().getCalculateItemWidth((int) item_width);
            getView().getRangeSeekBarMaxValue(MAX_CLIP_DURATION);

        } else {
            // Example: duration 30000 and width 1080 give item width 72 and point 30000/15+1 =
            // 2001, which yields 15 slots. The +1 keeps point above zero, so the slot loops end
            // after at most 15 steps.
            int item_width = viewEveryWidth / FIX_PIC_COUNT;
            point = duration / FIX_PIC_COUNT + 1;
            getView().getCalculateItemWidth(item_width);
            getView().getRangeSeekBarMaxValue(duration);
        }

        return point;
    }

    /**
     * @param path 视频路径
     * @param clipPoint 裁剪开始时间点
     * @param duration 要裁剪视频片段时长
     * @param videoTotalDuration 原视频总时长。
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void clip(final String path, String clipPoint, final long duration, long videoTotalDuration) {
        final String dstDir = ApiConstants.PUBLIC_CLIP_VIDEO_PATH;
        final File dstDirFile = new File(dstDir);
        if (!dstDirFile.exists()) {
            dstDirFile.mkdir();
        }
        try {
            FFmpegController fc = new FFmpegController(getView().getContext(), new File(dstDir));

            final Clip in = new Clip();
            in.startTime = clipPoint;
            in.path = path;

            final Clip out = new Clip();
            out.duration = duration;
            // With both codecs set to copy, FFmpeg copies the streams without re-encoding.
            out.audioCodec = "copy";
            out.videoCodec = "copy";
            // The file name includes the current millisecond time, so each call writes a new file.
            out.path = dstDir + File.separator + "clip_" + System.currentTimeMillis() + ".mp4";
            fc.clipVideo2(in, out, true, new ShellUtils.ShellCallback() {
                @Override
                public void shellOut(String shellLine) {


                }

                @Override
                public void processComplete(int exitValue) {
                    // A non-zero exit code stops here after a failure toast, and no VideoInfo
                    // reaches the view.
                    if (exitValue != 0) {
                        ToastUtils.showToast("裁剪失败");
                        return;
                    }
                    ToastUtils.showToast("裁剪结束");
                    VideoInfo info = new VideoInfo();
                    info.setVideoPath(out.path);
                    info.setSource_path(in.path);
                    // Stores the name of the clip file.
                    info.setFileName(new File(out.path).getName());
                    info.setDuration(duration + "");
                    try {
                        // A separate retriever reads the written clip for its thumbnail and is
                        // released in finally. If anything before jumpToPublish throws, the view
                        // is not told.
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(out.path);
                            Bitmap frameAtTime = retriever.getFrameAtTime();
                            info.setThumbNail(frameAtTime);
                            //文件大小
                            info.setFileSize(new File(out.path).length() + "");
                            getView().jumpToPublish(info);
                        } finally {
                            retriever.release();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void calculateRangeStartPoint(long min, long max) {
        // Example: min 5000 and max 20000 give a clip duration of 15000 and a left time of 5000,
        // in the seek bar's units.
        long clip_duration = max - min;
        getView().clipVideoDuration(clip_duration);
        getView().getRangeSeekBarLeftTime(min);
    }

    @Override
    public void calculateScrollTimes(LinearLayoutManager mLayoutManager) {
        //可见的第一个条目位置
        int position = mLayoutManager
                .findFirstVisibleItemPosition();

        android.view.View firstVisiableChildView = mLayoutManager.findViewByPosition(position);
        // With no visible item, the position is -1 and findViewByPosition returns null. The
        // resulting exception is caught and printed.
        try {
            int itemWidth = firstVisiableChildView.getWidth();
            // Assumes every item is as wide as the first visible one. Example: position 3, width
            // 90 and left -20 give x = 270 + 20 = 290 px, and with per_sec_pix 18 that is 290/18 =
            // 16 s.
            int x = position * itemWidth - firstVisiableChildView.getLeft();
            Log.i(TAG, "x = " + x + " width = " + itemWidth);
            // per_sec_pix is 0 for videos of 60 s or less, so no scroll time is sent for them and
            // the division never runs.
            if (per_sec_pix != 0) {
                int time = x / per_sec_pix;
                getView().getScrolledTime(time);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void clearFileCache() {
        // Removes rootFile itself as well as every cached frame folder under it.
        deleteDir(rootFile);
    }

    @Override
    public void cancleExtractFrame() {
        // Only a RUNNING task is cancelled, while a PENDING or FINISHED one is left alone.
        // cancel(true) may interrupt the worker, and the loop also stops at its next isCancelled
        // check.
        if (extractTask != null && extractTask.getStatus() == AsyncTask.Status.RUNNING) {
            extractTask.cancel(true);
        }
    }

    /**
     * Works depth-first, deleting children before their directory. The first failed delete stops
     * the walk and returns false, leaving the rest in place.
     */
    private boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Fits the bitmap inside the screen and keeps its aspect ratio: it fills the full width when
     * the image is relatively wider than the screen, and the full height otherwise. Example: a
     * 1920x1080 bitmap (1.78) on a 1080x1920 screen (0.5625) is sized to 1080 x 607.
     */
    @Override
    public void setImageSize(ImageView imageView, Bitmap bitmap, Activity activity) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        float imagePortion = (float) width / (float) height;

        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        float screenProportion = (float) screenWidth / screenHeight;

        if (imagePortion > screenProportion) {
            lp.width = screenWidth;
            lp.height = (int) ((float) lp.width / imagePortion);
        } else {
            lp.width = (int) ((float) screenHeight * imagePortion);
            lp.height = screenHeight;
        }

        imageView.setLayoutParams(lp);
        imageView.setImageBitmap(bitmap);
    }
}
