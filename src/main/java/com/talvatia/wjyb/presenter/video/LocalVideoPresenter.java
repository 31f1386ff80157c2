/*
 * Lists the device's videos from MediaStore, newest first, with a header id for each date group.
 * loadVideos starts an AsyncTask that clears the shared list on the main thread and rebuilds it in
 * the background through queryVideos. Unless cancelled, the task then sorts the list and calls
 * assignHeaders, which hides loading and passes the list to the view. A video is kept only if it
 * has a non-zero duration, a path without "kb_clip_video" and a thumbnail found by
 * findThumbnailPath.
 */
package com.talvatia.wjyb.presenter.video;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.DateUtils;
import com.talvatia.wjyb.data.model.VideoInfo;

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

public class LocalVideoPresenter extends BasePresenter<VideoListContract.VideoListView> implements VideoListContract {

    /**
     * Holds the most recently started task so cancelLoad can stop it; each loadVideos call
     * replaces it.
     */
    private AsyncTask loadTask;
    /**
     * Volatile because queryVideos assigns a new list on the worker thread, and the main thread
     * reads it in onPostExecute.
     */
    private volatile List<VideoInfo> videos;

    public LocalVideoPresenter(VideoListView baseView) {
        attachView(baseView);
        videos = new ArrayList<>();
    }

    /**
     * 加载视频
     */
    public void loadVideos(Context context) {
        loadTask = new LoadVideoAsync(context)
                .execute();
    }

    /**
     * 停止加载
     */
    public void cancelLoad() {
        // Only a task in the RUNNING state is cancelled; cancel(true) lets AsyncTask interrupt the
        // worker, and a cancelled task does not reach the sorting and display step.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    /**
     * 遍历结果分配头部显示ID
     */
    private void assignHeaders() {
        // Must run after sorting: ids are handed out in list order, so the date key of the newest
        // video gets 1.
        getView().hideLoading();
        Map<String, Integer> headerMap = new HashMap<>();
        int headerId = 1;
        // Each distinct key from DateUtils.formatDate gets the next id the first time it appears,
        // and later videos with the same key reuse it. Keys A, A, B, A give ids 1, 1, 2, 1.
        for (ListIterator<VideoInfo> iterator = videos.listIterator(); iterator.hasNext(); ) {
            VideoInfo info = iterator.next();
            String date = DateUtils.formatDate(info.getTime());
            if (!headerMap.containsKey(date)) {
                info.setHeaderId(headerId);
                headerMap.put(date, headerId);
                headerId ++;
            } else {
                int mapId = headerMap.get(date);
                info.setHeaderId(mapId);
            }
        }
        getView().showVideos(videos);
    }

    /**
     * 异步加载视频
     *      - 本地视频文件路径
     *      - 视频缩略图路径
     *      - 视频最后修改时间
     *
     * 筛选播放时长大于0的视频
     */
    private class LoadVideoAsync extends AsyncTask {

        private Context context;

        public LoadVideoAsync(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared on the main thread; the background query builds a fresh list and swaps it in
            // when done, so repeated loads do not pile up duplicates.
            videos.clear();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Builds a new list on the worker thread and publishes it to the shared field; the
            // return value is unused.
            queryVideos(context);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.i("LocalVideoPresenter", "LoadVideoAsync onPostExecute");
            if (!isCancelled()) {
                Log.i("LocalVideoPresenter", "返回列表的大小 = " + videos.size());
                // Sorts by datetime in descending order: for datetimes 100 and 200, 200 - 100 =
                // 100 is positive, so the entry with 100 goes after the one with 200.
                Collections.sort(videos, new Comparator() {
                    @Override
                    public int compare(Object o, Object o1) {
                        return compareVideos((VideoInfo) o, (VideoInfo) o1);
                    }

                    public int compareVideos(VideoInfo info1, VideoInfo info2) {
                        long result = info2.getDatetime() - info1.getDatetime();
                        return (int) result;
                    }
                });
                assignHeaders();
            }
        }

    }

    /**
     * 查询本地所有视频
     */
    private void queryVideos(Context context) {
        // Queries every column of external video rows with no filter or order; rows are filtered
        // in the loop below.
        Uri EXTERNAL_CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(EXTERNAL_CONTENT_URI, null, null, null, null);
        List<VideoInfo> found = new ArrayList<>();
        if (cursor != null) {
            // An empty cursor reports isAfterLast, so the loop body never runs and the list stays
            // empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // 视频ID:MediaStore.Audio.Media._ID
                // 唯一标志字段，在内部存储空间中也谨慎使用
                int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                // The id and path columns are read through the Audio constants, which share their
                // column names with the Video ones.
                String id = cursor.getString(nameColumn);
                // 视频的全路径: MediaStore.Audio.Media.DATA
                // 可以使用整个路径打开
                String url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                // 视频最后修改时间
                long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));

                // 视频播放时长
                String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));

                // Rows with a missing or "0" duration are skipped, as are paths containing
                // "kb_clip_video" and videos with no thumbnail row.
                if (duration == null || duration.equals("0")) {
                    // pass
                } else {
                    if (url.contains("kb_clip_video")) {
                        // pass
                    } else {
                        // Costs two more queries per kept row: one finds the video id by path and
                        // one finds its thumbnail.
                        String thumbNail = findThumbnailPath(context, url);
                        if (thumbNail != null) {
                            VideoInfo video = new VideoInfo();
                            video.setDuration(duration);
                            video.setVideoPath(url);
                            video.setThumbNaiPath(thumbNail);
                            // DATE_MODIFIED is in seconds since the epoch; the raw value is kept
                            // for sorting and a formatted copy for display.
                            video.setDatetime(time);
                            String dateTime = formatTime(time, "yyyy-MM-dd HH:mm:ss");
                            video.setTime(dateTime);
                            Log.i("LocalVideoPresenter", video.toString());
                            found.add(video);
                        }
                    }
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        // The list is assigned only once it is complete, so the main thread never sees a partly
        // filled list.
        videos = found;
    }

    /**
     * Looks up the video's _ID by exact DATA path, then the thumbnail whose VIDEO_ID matches it.
     * Returns null when either lookup finds no row; -1 marks that no video row was found.
     */
    public static String findThumbnailPath(Context context, String videoPath) {
        Cursor cursor = queryMediaStore(context,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Video.Media._ID },
                MediaStore.Video.Media.DATA + " = ? ",
                new String[] { videoPath });
        int id = -1;
        if (cursor.moveToFirst()) {
            id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        }
        cursor.close();

        if (id != -1) {
            cursor = queryMediaStore(context, MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Video.Thumbnails.DATA }, MediaStore.Video.Thumbnails.VIDEO_ID + " =  ? ",
                    new String[] { String.valueOf(id) });
            String path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA)) : null;
            cursor.close();
            return path;
        }
        return null;
    }


    private static Cursor queryMediaStore(Context context, Uri baseUri, String[] projection, String selection,
                                          String[] selectionArgs) {
        ContentResolver cr = context.getContentResolver();
        return cr.query(baseUri, projection, selection, selectionArgs, null);
    }


    /** 格式化时间格式 */
    public static String formatTime(long time, String format) {
        // Sets the JVM-wide default time zone to Asia/Shanghai on every call, which also changes
        // any other default-zone formatting in the process; the SimpleDateFormat below uses that
        // default.
        System.setProperty("user.timezone", "Asia/Shanghai");
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone.setDefault(tz);

        // Converts seconds to milliseconds: 1000 becomes 1000000 ms, one thousand seconds after
        // the epoch.
        long endTime =  time * 1000;
        Date date = new Date(endTime);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

}
