/*
 * Scans the device's external image store on a worker thread and saves each qualifying image as a
 * Photo row, plus a PhotoTime row for its date, through the two DAO helpers. loadImage casts the
 * Context to an Activity and starts LoadImageAsync, whose doInBackground runs load off the main
 * thread. When the task ends, onPostExecute calls the finish listener on the main thread. Results
 * are kept only in the database; nothing is handed to the listener.
 */
package com.talvatia.wjyb.imageselect;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;

import com.talvatia.basic.util.SharedPrefs;
import com.talvatia.basic.utils.TimeUtils;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.data.model.imageselect.PhotoTime;
import com.talvatia.wjyb.greendao.daohelper.PhotoDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.PhotoTimeDaoHelper;
import com.talvatia.wjyb.data.model.imageselect.Photos;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageLoad {

    /**
     * The query passes a null projection, so every column is fetched. This array only supplies
     * column names, by index: 0 is the file path, 1 the display name and 2 the date taken.
     */
    private final String[] IMAGE_PROJECTION = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media._ID};


    private Context context;
    private OnGetImageList listLister;

    private OnLoadFinishLister loadFinishLister;
    /**
     * These lists are static, so every instance shares them; each loadImage call replaces both
     * with new empty lists.
     */
    public static List<Photo> photoList;
    public static List<PhotoTime> photoTimeList;

    public ImageLoad(Context context) {
        this.context = context;
    }

    public void loadImage() {
        // The cast throws ClassCastException if the Context given to the constructor is not an
        // Activity.
        Activity activity = (Activity) context;
        LoadImageAsync async = new LoadImageAsync(activity);
        async.execute();
        photoList = new ArrayList<>();
        photoTimeList = new ArrayList<>();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void load() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        Cursor mCursor = mContentResolver.query(mImageUri, null, null, null, null);
        if (mCursor != null) {
            try {
            if (mCursor != null) {
                int count = mCursor.getCount();
                if (count > 0) {
                    String myid = SharedPrefs.getString(context, "userId", "123");
                    mCursor.moveToFirst();
                    // The do-while is valid only because count > 0 and moveToFirst put the cursor
                    // on row one. A continue here still runs moveToNext, so skipped rows advance
                    // the cursor.
                    do {
                        String path = mCursor.getString(mCursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        // Skip the app's own images and files smaller than 10 KB
                        if (path.contains("kb_video_frame") || path.contains("Kangbao"))
                            continue;
                        File file = new File(path);
                        // File.length returns 0 for a missing or unreadable file, so the size
                        // check drops such entries.
                        long length = file.length();
                        // The threshold is 10 * 1024 = 10240 bytes: a 10240-byte file is kept and
                        // a 10239-byte file is dropped.
                        if (length >= 10 * 1024) {
                            ExifInterface exifInterface = null;
                            try {
                                exifInterface = new ExifInterface(path);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (exifInterface != null) {
                                exifInterface.getAttribute("DateTime");
                            }
                            // DATE_TAKEN is in milliseconds since the epoch. The formatted string
                            // becomes the time of both the Photo and the PhotoTime.
                            long imageDateTaken = mCursor.getLong(mCursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                            final String time = TimeUtils.getDateYYMMDD(imageDateTaken);
                            final String photoName = mCursor.getString(mCursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                            String userId = ApiConstants.getUserId(context);
                            Photo photo = new Photo(path, null, userId, photoName, (length+""), time, null, false, false, false, "1");
                            PhotoTime photoTime = new PhotoTime(time, userId,false,false,false);
                            // On a key conflict, insertOrReplace overwrites the stored row, so a
                            // repeated scan does not fail on rows it saved before.
                            PhotoDaoHelper.getDaoHelper().insertOrReplace(photo);
                            PhotoTimeDaoHelper.getDaoHelper().insertOrReplace(photoTime);
                        }
                    } while (mCursor.moveToNext());
                }
            }
            } finally {
                // The cursor is closed here even if getColumnIndexOrThrow throws for a missing
                // column.
                mCursor.close();
            }
        }
    }

    public void setLoadFinishLister(OnLoadFinishLister lister) {
        this.loadFinishLister = lister;
    }


    public void setList(OnGetImageList list) {
        this.listLister = list;
    }

    public interface OnLoadFinishLister {
        void LoadFinish();
    }

    public interface OnGetImageList {
        void getImageList(List<Photos> list);
    }

    private class LoadImageAsync extends AsyncTask<Integer, Integer, Integer> {

        private Activity activity;

        public LoadImageAsync(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        protected Integer doInBackground(Integer... params) {
            load();
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // The listener is called without a null check, so setLoadFinishLister must run before
            // the scan completes.
            loadFinishLister.LoadFinish();
        }
    }
}
