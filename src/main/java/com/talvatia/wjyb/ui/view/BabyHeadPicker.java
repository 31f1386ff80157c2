/*
 * Lets the user pick a head photo from a camera shot or the gallery via a bottom popup, crop it to
 * a square, and save the result as a JPEG in the external cache "img" folder. takePhoto starts the
 * camera with request code 1, pickFromGallery starts the picker with code 2, cropImage starts a
 * crop with code 3, and saveAvatar reads the cropped bitmap from that result. photoFile is fixed
 * when the instance is built and is both the camera's output target and the file cropImage falls
 * back to on a null uri, so one instance has to serve both calls. saveAvatar writes to a separate
 * new path and stores it in a static field of the screen named by currentClass.
 */
package com.talvatia.wjyb.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.BabyInformationActivity;
import com.talvatia.wjyb.ui.activity.PersonDetailActivity;

import java.io.File;
import java.io.FileOutputStream;

public class BabyHeadPicker
{
    private PopupWindow popupWindow;
    /**
     * Camera output target, chosen once per instance, so every takePhoto on the same picker writes
     * to this same file.
     */
    private File photoFile;

    public BabyHeadPicker()
    {
        // mkdir creates only the last directory level and its result is ignored, so a missing
        // external cache dir leaves the folder absent.
        File cacheDir = new File(MainApp.getInstance().getExternalCacheDir(), "img");
        if (!cacheDir.exists())
        {
            cacheDir.mkdir();
        }
        // The millisecond timestamp keeps names apart for pickers built at different moments, e.g.
        // "1700000000000_babyHead.jpg".
        photoFile = new File(cacheDir, System.currentTimeMillis() + "_babyHead.jpg");
    }

    public void showPickerPopup(final Activity activity, int anchorId)
    {
        setWindowAlpha(0.7f, activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.popupwindow_camera, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; true makes the popup focusable
        // so it receives the back key.
        popupWindow = new PopupWindow(view, -1, -2, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        Bitmap bgBitmap = null;
        // A background drawable, even one with a null bitmap, is what lets outside touches dismiss
        // the popup on older Android versions while showing nothing.
        BitmapDrawable bgDrawable = new BitmapDrawable(activity.getResources(), bgBitmap);
        popupWindow.setBackgroundDrawable(bgDrawable);
        popupWindow.setAnimationStyle(R.style.PopWinAnimation);
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        TextView tvCamera = (TextView) view.findViewById(R.id.popupwindow_camera);
        TextView tvGallery = (TextView) view.findViewById(R.id.popupwindow_gallery);
        TextView tvCancel = (TextView) view.findViewById(R.id.popupwindow_cancleC);
        tvCamera.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // ActivityNotFoundException means no app handles the capture intent; it is
                // swallowed, and the popup still closes below.
                try
                {
                    takePhoto(activity);
                } catch (ActivityNotFoundException e)
                {
                }
                setWindowAlpha(1f, activity);
                popupWindow.dismiss();
            }
        });
        tvGallery.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                pickFromGallery(activity);
                setWindowAlpha(1f, activity);
                popupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                setWindowAlpha(1f, activity);
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
                setWindowAlpha(1f, activity);
            }
        });
        // The anchor view only supplies the window token; the popup sits at the screen bottom with
        // zero offsets.
        popupWindow.showAtLocation((View) activity.findViewById(anchorId), Gravity.BOTTOM, 0, 0);
    }

    public void takePhoto(Activity activity)
    {
        // The permission is only checked, never requested here, so a denied camera permission just
        // shows the toast.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED)
        {
            ToastUtils.showToast("相机权限被限制，请开启相关权限");
        } else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                Intent intent = new Intent();
                Uri fileUri = FileProvider.getUriForFile(activity,
                        "com.talvatia.wjyb.fileprovider", photoFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                activity.startActivityForResult(intent, 1);

            } else
            {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without mounted storage no EXTRA_OUTPUT is set, and the camera returns only a
                // small thumbnail in the result instead of writing photoFile.
                if (AppSettings.isExternalStorageMounted())
                {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                }
                activity.startActivityForResult(intent, 1);
            }
        }
    }

    public void pickFromGallery(Activity activity)
    {

        // The toast appears only when both write and read are denied; having either one granted
        // opens the picker.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
        {
            ToastUtils.showToast("存储权限被限制，请开启相关权限");
        } else
        {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 2);
        }
    }

    public void cropImage(Activity activity, Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // A null uri means "crop the camera shot", so photoFile is wrapped with the same
        // N-or-later rule takePhoto uses.
        if (uri == null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                uri = FileProvider.getUriForFile(activity,
                        "com.talvatia.wjyb.fileprovider", photoFile);
            } else
            {
                uri = Uri.fromFile(photoFile);
            }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        // Requests a 1:1 crop scaled to 300x300, with return-data so the cropped bitmap comes back
        // in the "data" extra that saveAvatar reads.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("back-data", true);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, 3);
    }

    public Bitmap saveAvatar(String currentClass, Intent data, ImageView imageView)
    {
        // The result intent must carry the bitmap under "data", as cropImage asks for via
        // return-data.
        Bundle extras = data.getExtras();
        Bitmap bitmap = (Bitmap) extras.getParcelable("data");
        try
        {
            // Each save gets a fresh timestamped path, separate from photoFile, so an earlier
            // saved head is not overwritten.
            String imagePath = createPhotoPath();
            FileOutputStream fos = new FileOutputStream(imagePath);
            try
            {
                // Quality 100 keeps JPEG loss minimal; the finally block closes the stream even
                // when compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally
            {
                fos.close();
            }
            // currentClass picks which screen's static path field receives the file; any other
            // value still writes the file but records the path nowhere.
            if ("addBaby".equals(currentClass))
            {
                AddBabyActivity.photoPath = imagePath;
            } else if ("person".equals(currentClass))
            {
                PersonDetailActivity.headImagePath = imagePath;
            } else if ("babyInfo".equals(currentClass))
            {
                BabyInformationActivity.headImagePath = imagePath;
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return bitmap;
    }

    private String createPhotoPath()
    {
        File cacheDir = new File(MainApp.getInstance().getExternalCacheDir(), "img");
        if (!cacheDir.exists())
        {
            cacheDir.mkdir();
        }
        File photoFile = new File(cacheDir, System.currentTimeMillis() + "_babyHead.jpg");
        return photoFile.getAbsolutePath();
    }

    /**
     * 0.7 dims the whole activity window behind the popup and 1 restores it; FLAG_DIM_BEHIND is
     * added on each call and never cleared.
     */
    private void setWindowAlpha(float alpha, Activity activity)
    {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }
}
