/*
 * Builds a list of the device's videos from MediaStore on an AsyncTask background thread, with a
 * micro thumbnail, duration, path and modification time for each. On the main thread the list is
 * sorted newest first, each video gets a header id shared by all videos on the same calendar day,
 * and the list is passed to the view. cancel stops a running load, and a cancelled task's result
 * is discarded. paserTimeToYMD turns the MediaStore seconds value into a formatted time string.
 */
package com.talvatia.wjyb.presenter.localvideo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.LogUtils;
import com.talvatia.basic.utils.TimeUtils;
import com.talvatia.wjyb.data.model.VideoInfo;
import com.talvatia.wjyb.data.util.ThumNailImageLru;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TimeZone;

import rx.Observable;
import rx.Subscriber;

public class LocalVideoPresenter extends BasePresenter<LocalVideoContract.View> implements LocalVideoContract{

    private static final String TAG = "LocalVideoPresenter";

    /**
     * Thumbnail column projection; getAllLocalVideo queries with a null projection, so every video
     * column is returned.
     */
    private static final String VIDEOTHUMBNAIL_TABLE[] = {
            MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA
    };
    /**
     * Replaced in onPostExecute by the list a task filled on the background thread. onPreExecute
     * clears it so each load starts empty.
     */
    private List<VideoInfo> mList;
    /**
     * Filled by getAllLocalVideo on the background thread while mLoadLock is held.
     */
    private List<VideoInfo> mLoaded;
    /**
     * Held from getAllLocalVideo through the return, so a task returns the list its own call
     * filled even if another task reassigns mLoaded.
     */
    private final Object mLoadLock = new Object();
    private AsyncTask task;

    public LocalVideoPresenter(LocalVideoContract.View view){
        attachView(view);
        mList = new ArrayList<VideoInfo>();
    }

    /**
     * Each call starts a new task; the field keeps only the latest one for cancel.
     */
    public void loadLocalVideo(Context context){
        task = new LoadVideoAsync(context).execute();
    }

    public void cancel(){
        // Only a RUNNING task is cancelled; a finished or pending one is left alone.
        if(task!=null && task.getStatus()== AsyncTask.Status.RUNNING){
            task.cancel(true);
        }
    }

    private class LoadVideoAsync extends AsyncTask{

        private Context mContext;

        public LoadVideoAsync(Context context){
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mList.clear();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            synchronized (mLoadLock) {
                getAllLocalVideo(mContext);
                return mLoaded;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.i(TAG,"LoadVideoAsync onPostExecute");
            // A cancelled task skips sorting and the view update, leaving mList as onPreExecute
            // cleared it.
            if(!isCancelled()){
                mList = (List<VideoInfo>) o;
                Log.i(TAG,"返回列表的大小 = " + mList.size());
                Collections.sort(mList, new Comparator<VideoInfo>() {
                    @Override
                    public int compare(VideoInfo o1, VideoInfo o2) {
                        // Subtracting o1 from o2 sorts descending; with o1 at 100 and o2 at 200
                        // the result is 100, so o2 comes first.
                        return (int)(o2.getDatetime() - o1.getDatetime());
                    }
                });
                handleVideoThumbs();
            }
        }
    }


    private void handleVideoThumbs(){
        // Assumes a view is attached; getView() is not null-checked here.
        getView().hideLoading();

        /**
         * 先获取列表，检查列表由几种日期，保存为Map集合
         * 列表排序是按时间来就行
         */
        Map<String, Integer> headerIdMap = new HashMap<>();
        // Header ids start at 1 and increase as new days appear; because the list is already
        // sorted, three videos where the first two share a day get ids 1, 1, 2.
        int mHeaderId = 1;
        for(ListIterator<VideoInfo> i = mList.listIterator(); i.hasNext();){
            VideoInfo info = i.next();
            String convertTime = TimeUtils.convertYMDHms2YMD(info.getTime());
            if(!headerIdMap.containsKey(convertTime)){
                info.setHeaderId(mHeaderId);
                headerIdMap.put(convertTime,mHeaderId++);
            }else{
                info.setHeaderId(headerIdMap.get(convertTime));
            }
        }

        // Only logs each VideoInfo; the subscription runs synchronously before the adapter gets
        // the list.
        Observable ob = Observable.from(mList);
        ob.subscribe(new Subscriber<VideoInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(VideoInfo videoInfo) {
                Log.i("VideoList","视频信息   " + videoInfo.toString());
            }
        });

        // Passes the same list object that mList holds, so the view and presenter share it.
        getView().setAdapterData(mList);
    }


    /**
     * 获取本地视频
     * @param context
     */
    private void getAllLocalVideo(Context context) {
        Uri originalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = context.getContentResolver();
        String id = null;
        String filePath = null;
        long timInSeconds = 0L;
        String duration = null;
        // A fresh list per call; with a null cursor the list stays empty and the task returns it.
        mLoaded = new ArrayList<VideoInfo>();
        Cursor cursor = cr.query(originalUri, null, null, null, null);
        if (cursor != null) {
            // On an empty cursor isAfterLast is true right away, so the loop body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                timInSeconds = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                // Paths containing this substring are skipped; the cursor must advance before
                // continue or the loop would read the same row forever.
                if (filePath.contains("kb_clip_video")){
                        cursor.moveToNext();
                        continue;
                }
                Bitmap bitmap;
                // The memory cache is keyed by file path; on a miss the MediaStore micro thumbnail
                // is loaded by the video's row id.
                if (ThumNailImageLru.getINSTANCE().getBitmapFromMemCache(filePath) != null) {
                    bitmap = ThumNailImageLru.getINSTANCE().getBitmapFromMemCache(filePath);
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inDither = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, Long.parseLong(id), MediaStore.Images.Thumbnails.MICRO_KIND, options);
                }
                // The EXIF datetime is only logged; an IOException is printed and the video is
                // still added.
                try {
                    ExifInterface ei = new ExifInterface(filePath);
                    String attribute = ei.getAttribute(ExifInterface.TAG_DATETIME);
                    LogUtils.i(TAG, " attribute time = " + attribute);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                VideoInfo image = new VideoInfo();
                image.setDuration(duration);
                image.setVideoPath(filePath);
                image.setThumbNail(bitmap);
                image.setDatetime(timInSeconds);
                // DATE_MODIFIED is in seconds, so the raw value goes to paserTimeToYMD, which
                // converts it to milliseconds.
                String tempString = paserTimeToYMD(timInSeconds, "yyyy-MM-dd HH:mm:ss");
                image.setTime(tempString);
                Log.i(TAG, image.toString() );
                mLoaded.add(image);
                cursor.moveToNext();
            }
            cursor.close();
        }
    }

    /**
     * Multiplies seconds by 1000 because Date takes milliseconds, so 90 becomes 90000. Before
     * formatting it sets the user.timezone property and the JVM default time zone to
     * Asia/Shanghai, which affects every later default-zone date handling in the process.
     */
    public static String paserTimeToYMD(long timeStamp, String parser) {
        System.setProperty("user.timezone", "Asia/Shanghai");
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone.setDefault(tz);
        SimpleDateFormat sdf = new SimpleDateFormat(parser);
        return sdf.format(new Date(timeStamp * 1000));
    }
}
