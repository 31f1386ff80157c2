/*
 * Lets a user pick a head image by camera or gallery, crop it to a square and save it as one file
 * in a "Kangbao" folder on external storage. cameraPopupwindow shows a bottom sheet whose buttons
 * call camera or gallery, and the host activity gets results under request codes 1 (capture), 2
 * (pick) and 3 (crop). startPhotoZoom crops a given Uri, or the capture file when the Uri is null,
 * and updataView reads the cropped file back, shows it and rewrites it. The capture, the crop
 * output and the saved image all use the single path built from cureentTime, so one instance has
 * to serve the whole sequence.
 */
package com.talvatia.wjyb.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.basic.utils.TimeUtils;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.BabyInformationActivity;
import com.talvatia.wjyb.ui.activity.PersonDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhoPopupWindow {
    private PopupWindow popupWindowCamera;
    /**
     * The one file that the camera writes, the crop overwrites and updataView reads and rewrites;
     * it is fixed for the life of the instance.
     */
    private File tempFile;
    private Bitmap bitmap;
    private FileOutputStream fileOutStream = null;
    /* 请求识别码 */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    private static final String PHOTO_FILE_NAME = "mHead.jpg";
    /**
     * Set by updataView just before writing, so it holds the path even when the write then fails.
     */
    private String imgPath = "";

    /**
     * Captured once per instance; field initializers run before the constructor body, so tempFile
     * uses this value and updataView rebuilds the same path from it.
     */
    long cureentTime = TimeUtils.getCureentTime();
    public PhoPopupWindow() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Kangbao");
        if (!file.exists()) {
            file.mkdir();
        }
        // For example, a cureentTime of 1000 gives the file name "1000mHead.jpg" inside the
        // folder.
        tempFile = new File(file, cureentTime + PHOTO_FILE_NAME);
    }

    /**
     * Fades the host window to 0.7 opacity and shows the chooser at the bottom of the window
     * holding the view with id layoutid; every button restores full opacity and dismisses.
     */
    public void cameraPopupwindow(final Activity activity, int layoutid) {
        backgroundAlpha(0.7f, activity);
        View view = activity.getLayoutInflater().inflate(R.layout.popupwindow_camera, null);
        popupWindowCamera = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowCamera.setTouchable(true);
        popupWindowCamera.setOutsideTouchable(true);
        // A drawable with no bitmap still gives the popup a non-null background, which PopupWindow
        // uses to handle outside touches and the back key.
        popupWindowCamera.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        popupWindowCamera.setAnimationStyle(R.style.PopWinAnimation);
        popupWindowCamera.getContentView().setFocusableInTouchMode(true);
        popupWindowCamera.getContentView().setFocusable(true);
        popupWindowCamera.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        TextView tv_camera = (TextView) view.findViewById(R.id.popupwindow_camera);
        TextView tv_galling = (TextView) view.findViewById(R.id.popupwindow_gallery);
        TextView tv_cancle = (TextView) view.findViewById(R.id.popupwindow_cancleC);

        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no app can take the capture intent, the exception is dropped and the popup
                // still closes.
                try {
                    camera(activity);
                } catch (ActivityNotFoundException localActivityNotFoundException) {
                }
                backgroundAlpha(1f, activity);
                popupWindowCamera.dismiss();
            }
        });
        tv_galling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery(activity);
                backgroundAlpha(1f, activity);
                popupWindowCamera.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f, activity);
                popupWindowCamera.dismiss();
            }
        });
        // Outside touches and the back key dismiss the popup without going through a button, so
        // opacity is restored here as well.
        popupWindowCamera.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f, activity);
            }
        });
        popupWindowCamera.showAtLocation((View) activity.findViewById(layoutid), Gravity.BOTTOM, 0, 0);
    }

    //调用相机
    public void camera(Activity activity) {
        // Without camera permission only a toast is shown and nothing starts; the permission is
        // not requested here.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast("相机权限被限制，请开启相关权限");
        } else {
            Intent intentFromCapture = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断是否有SD卡
            // 指定调用相机拍照后照片的储存路径
            if (ApiConstants.hasSdcard()) {
                // EXTRA_OUTPUT makes the camera app write the full image to tempFile instead of
                // returning only a small bitmap in the result.
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(tempFile));
            }
            activity.startActivityForResult(intentFromCapture,
                    PHOTO_REQUEST_TAKEPHOTO);
        }

    }

    //相册的选择
    public void gallery(Activity activity) {
        // The pick starts unless both storage permissions are missing; holding either one is
        // enough.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast("存储权限被限制，请开启相关权限");
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            activity.startActivityForResult(intent,
                    PHOTO_REQUEST_GALLERY);
        }
    }

    //剪裁图片
    public void startPhotoZoom(Activity activity, Uri uri) {
        // A null Uri means crop the photo that the camera has just saved to tempFile.
        if (uri == null) {
            uri = Uri.fromFile(tempFile);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("outputFormat", "JPEG");// 输出图片格式
        intent.putExtra("back-data", true);
        intent.putExtra("noFaceDetection", true);// 关闭人脸识别
        // The cropped image is written over tempFile, the same path that updataView decodes.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        activity.startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    //更新图片
    public Bitmap updataView(Intent data, ImageView img) {
        bitmap = data.getParcelableExtra("data");
        // The shown image is decoded from the file at tempFile's path, rebuilt from the same
        // folder and cureentTime.
        bitmap = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Kangbao", cureentTime + PHOTO_FILE_NAME).getAbsolutePath());
        // If decoding fails the bitmap is null, so compress throws inside the try, the exception
        // is logged and the three static paths stay unchanged.
        img.setImageBitmap(bitmap);
        try {
            imgPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Kangbao/" + cureentTime + PHOTO_FILE_NAME;
            fileOutStream = new FileOutputStream(imgPath);
            // Re-encodes the image as PNG into the file it was read from; PNG is lossless, so the
            // quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutStream);
            fileOutStream.flush();
            fileOutStream.close();
            // Hands the saved path to the three activities through their static fields.
            AddBabyActivity.photoPath = imgPath;
            PersonDetailActivity.headImagePath = imgPath;
            BabyInformationActivity.headImagePath = imgPath;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing a second time after the close in the try does no harm; this covers the case
            // where compress or flush throws.
            if (fileOutStream != null) {
                try {
                    fileOutStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }

    /**
     * An alpha of 1 is fully opaque and 0.7 fades the activity behind the popup; FLAG_DIM_BEHIND
     * is added on every call and never cleared.
     */
    private void backgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }


}
