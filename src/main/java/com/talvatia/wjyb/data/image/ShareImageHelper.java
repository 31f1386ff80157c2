/*
 * Writes images to the root of external storage. saveShareIconFromUrl runs on the singleton: it
 * downloads a URL through Glide into the instance's bitmap field and saves it as shareIcon.png,
 * and because Glide's get() blocks, it must not run on the main thread. The static helpers form a
 * chain: getLauncherIconPath takes the launcher icon drawable, unwraps its bitmap and passes it to
 * saveBitmapToSdcard, which writes the file and returns its path.
 */
package com.talvatia.wjyb.data.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.talvatia.wjyb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImageHelper {
    private static String SHARE_IMAGE_NAME = "share.jpg";
    private static ShareImageHelper instance = new ShareImageHelper();
    private Bitmap bitmap = null;

    public static ShareImageHelper getInstance() {
        return instance;
    }

    /**
     * Downloads the image and saves it to external storage as shareIcon.png
     * */
    public File saveShareIconFromUrl(Context context, final String url) {
        // Returns null if the download fails before the File is made, and also if writing
        // the File fails. SHARE_IMAGE_NAME is not used here.
        File saveFile = null;
        FileOutputStream fos = null;
        try {

            // Glide reads Integer.MIN_VALUE for width and height as its original-size marker, so
            // the image is not scaled. get() blocks until the load ends and throws if it fails,
            // which lands in the catch below.
            bitmap = Glide.with(context).load(url).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            saveFile = new File(Environment.getExternalStorageDirectory() + "/shareIcon.png");
            if (saveFile.exists()) {
                saveFile.delete();
            }
            fos = new FileOutputStream(saveFile);
            // PNG is lossless, so Android ignores the quality value 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is not returned to the caller.
            saveFile = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return saveFile;
    }


    /**
     * Turns the launcher icon into a bitmap, writes it as icon.jpg in external storage in the
     * given compression format, and returns that file's path.
     */
    public static String getLauncherIconPath(Bitmap.CompressFormat format, Activity activity) {
        Drawable icon = getLauncherIcon(activity);
        Bitmap bitmap = drawableToBitmap(icon);
        return ShareImageHelper.saveBitmapToSdcard(bitmap, "icon.jpg", format);
    }

    public static Drawable getLauncherIcon(Activity activity) {
        return activity.getResources().getDrawable(R.mipmap.ic_launcher);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable == null) return bitmap;
        // The drawable must be a BitmapDrawable; any other Drawable type makes this cast throw
        // ClassCastException.
        bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap;
    }

    /**
     * Writes at quality 100 and returns the path even when writing failed, because an IOException
     * is only printed.
     */
    public static String saveBitmapToSdcard(Bitmap bmp, String filename, Bitmap.CompressFormat format) {
        File file = new File(android.os.Environment.getExternalStorageDirectory(), filename);
        try {
            FileOutputStream stream = new FileOutputStream(file);
            bmp.compress(format, 100, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }
}
