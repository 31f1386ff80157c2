/*
 * Scans the device's external image MediaStore on a background AsyncTask and saves each qualifying
 * image as a Photo row through PhotoDaoHelper. It then reloads the user's photos from that table
 * and hands them to the listener on the main thread. setContext, with an Activity, and setListener
 * must be called before load, because load casts the context and onPostExecute calls the listener.
 * Images are skipped if their path contains certain markers, ends in ".gif", or the file is under
 * 10 KB.
 */
package com.talvatia.wjyb.mananger;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.talvatia.basic.util.DateUtils;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.greendao.daohelper.PhotoDaoHelper;
import com.talvatia.wjyb.upload.UploadScheduler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoLoader {

    private static final String TAG = PhotoLoader.class.getSimpleName();

    private static PhotoLoader instance;
    private Context context;
    private AsyncTask loadTask;
    private PhotoLoadListener listener;
    /**
     * Replaced by a new empty list on each load; if the scan finds no rows, the listener receives
     * that empty list.
     */
    private List<Photo> photos;
    /**
     * Used only for its column names; the query passes a null projection and so returns all
     * columns.
     */
    private final String[] projection = {
            MediaStore.Images.Media.DATA,  // 图片路径
            MediaStore.Images.Media.DISPLAY_NAME,  // 图片名称
            MediaStore.Images.Media.DATE_TAKEN,  // 图片拍摄时间
            MediaStore.Images.Media._ID};  // 图片id

    public interface PhotoLoadListener {
        void onPhotosLoaded(List<Photo> photos);
    }

    public PhotoLoader() {

    }

    public static PhotoLoader getInstance() {
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new PhotoLoader();
                }
            }
        }

        return instance;
    }

    /**
     * A second load while a scan is running starts another task and overwrites loadTask, so cancel
     * reaches only the latest task.
     */
    public void load() {
        // 在子线程中查询图片，查询完毕后在主线程中通知回调
        Activity activity = (Activity) context;
        photos = new ArrayList<>();
        loadTask = new LoadPhotosTask(activity).execute();
    }

    /**
     * 查询手机里的图片
     */
    private void queryPhotos() {
        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();

        Cursor cursor = mContentResolver.query(imagesUri, null, null, null, null);
        try {
        // An empty or null cursor leaves photos as the empty list set in load.
        if (cursor != null && cursor.getCount() > 0) {
            String userId = AppSettings.getUserId(context);

            cursor.moveToFirst();
            do {
                // 获取图片的路径
                String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                String id = cursor.getString(cursor.getColumnIndexOrThrow(projection[3]));

                // Inside a do-while, continue jumps to the loop condition, so moveToNext still
                // advances past a skipped row.
                if(path.contains("kb_video_frame") || path.contains("Kangbao")){
                    continue;
                }

                if (path.endsWith(".gif")) {
                    continue;
                }

                // File.length returns 0 for a missing file, so such paths fall below the size
                // limit and are skipped.
                long size = new File(path).length();

                // 10 * 1024 = 10240 bytes.
                if((size<(10*1024))){// 过滤小于10KB的图片
                    continue;
                }

                String url = "";
                //拿图片缩略图
                Cursor cursorThumb = mContentResolver.query(
                        MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Images.Thumbnails.IMAGE_ID + "=?", new String[]{id}, null);
                if (cursorThumb != null) {

                    // If several thumbnail rows exist, the last one wins; with none, url stays "".
                    while (cursorThumb.moveToNext()) {
                        url = cursorThumb.getString(cursorThumb.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
                    }

                    cursorThumb.close();
                }

                String path1 = DateUtils.formatDate(cursor.getLong(cursor.getColumnIndexOrThrow(projection[2])));
                String path2 = DateUtils.formatTime(cursor.getLong(cursor.getColumnIndexOrThrow(projection[2])));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                // The path replaces the thumbnail only when a thumbnail's DATA value is null; with
                // no thumbnail rows, the empty string is stored.
                Photo photo = new Photo(path, url == null ? path : url, userId, name, size + "", path1, path2, false, false, false, "1");

                // insertOrReplace means a rescan overwrites a row that has the same key instead of
                // failing.
                PhotoDaoHelper.getDaoHelper().insertOrReplace(photo);

            } while (cursor.moveToNext());

            // Reads back every stored photo for the user, including rows saved by earlier scans.
            photos = PhotoDaoHelper.getDaoHelper().getAllPhotoById(AppSettings.getUserId(context));
        }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private class LoadPhotosTask extends AsyncTask {

        private Activity activity;

        public LoadPhotosTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on the background thread and fills the photos field that onPostExecute later
            // reads on the main thread.
            queryPhotos();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Not reached after a cancel, because AsyncTask calls onCancelled instead of
            // onPostExecute.
            listener.onPhotosLoaded(photos);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * cancel(true) interrupts the worker thread, but queryPhotos does not check isCancelled, so
     * the scan may go on while its result is discarded.
     */
    public void cancel() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    public void setListener(PhotoLoadListener listener) {
        this.listener = listener;
    }

}
