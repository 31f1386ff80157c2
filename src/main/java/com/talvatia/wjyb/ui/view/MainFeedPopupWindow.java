/*
 * Lets the user replace a feed background image, either by taking a photo or by picking one from
 * the gallery, then cropping it to 720x480. cameraPopupwindow shows a chooser whose rows call
 * camera or gallery, and these start activities with request codes 1 and 2. startPhotoZoom starts
 * a crop with request code 3. Those results come back to the fragment, and updataView takes the
 * cropped bitmap out of the result Intent, sets it as an ImageView background, and reports
 * tempFile's path through the listener. tempFile is shared state: it receives the camera output
 * when an SD card is present and is named as the crop output, so each photo or crop overwrites
 * bg.jpg.
 */
package com.talvatia.wjyb.ui.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Description: 首页动态背景更换PopupWindow
 */
@SuppressLint("NewApi")
public class MainFeedPopupWindow {
    /* 用来标识请求照相功能的activity */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;

    /* 用来标识请求gallery的activity */
    private static final int PHOTO_REQUEST_GALLERY = 2;

    /* 用来标识请求裁剪图片后的activity */
    private static final int PHOTO_REQUEST_CUT = 3;

    /* 拍照的照片存储位置 */
    private  File tempFile;

    /**
     * Holds the bitmap from the latest crop result, replaced on each updataView call.
     */
    private Bitmap bitmap;
    private FileOutputStream fileOutStream = null;
    private String imgPath ="";
    /**
     * A new popup is built on every cameraPopupwindow call; the click and dismiss handlers close
     * whichever one this field holds.
     */
    private PopupWindow popupWindowCamera;
    private static final String PHOTO_FILE_NAME = "bg.jpg";

    /**
     * Creates one folder level under the external storage root. tempFile is then set to bg.jpg
     * inside it, whether or not the folder exists afterwards.
     */
    public MainFeedPopupWindow(){
        //获取照片存储地址
        File imgdst = new File(Environment.getExternalStorageDirectory(), "Kangbao");
        if (!imgdst.exists()) {
            imgdst.mkdir();
        }
        tempFile = new File(imgdst, PHOTO_FILE_NAME);
    }

    /**
     * The fragment must be attached: getActivity supplies the inflater, resources and the
     * fl_main_feed_rootview anchor. The screen is dimmed before the popup is built and shown.
     */
    public void cameraPopupwindow(final Fragment fragment){
        //设置背景颜色变暗
        backgroundAlpha(0.7f,fragment.getActivity());
        //引入拍照popupwindow窗口界面
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        View popupViewcamera = inflater.inflate(R.layout.popupwindow_camera_home, null);
        //设置宽高，可以是具体宽高，也可以是特定值
        popupWindowCamera = new PopupWindow(popupViewcamera, ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowCamera.setTouchable(true);
        popupWindowCamera.setOutsideTouchable(true);
        // An empty background drawable lets outside touches and the back key close the popup on
        // older Android versions.
        popupWindowCamera.setBackgroundDrawable(new BitmapDrawable(fragment.getActivity().getResources(), (Bitmap) null));
        popupWindowCamera.setAnimationStyle(R.style.PopWinAnimation);
        popupWindowCamera.getContentView().setFocusableInTouchMode(true);
        popupWindowCamera.getContentView().setFocusable(true);

        popupWindowCamera.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        TextView camera = (TextView) popupViewcamera.findViewById(R.id.popupwindow_camera);//窗口的拍照
        TextView gallery = (TextView) popupViewcamera.findViewById(R.id.popupwindow_gallery);//窗口的从相册选取
        //设置每个Button的点击事件
        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If no activity can handle the capture intent, the exception is swallowed, so the
                // user sees no error, but the popup still closes and the dim is cleared.
                try{
                    camera(fragment);
                }catch (ActivityNotFoundException ae){
                }
                backgroundAlpha(1f,fragment.getActivity());
                popupWindowCamera.dismiss();
            }
        });
        //打开系统图库
        gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gallery(fragment);
                backgroundAlpha(1f,fragment.getActivity());
                popupWindowCamera.dismiss();
            }
        });

        // Restores full alpha when the popup closes by an outside touch or back press, which
        // bypass both row handlers.
        popupWindowCamera.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f,fragment.getActivity());//设置背景颜色
            }
        });
        //设置显示位置
        popupWindowCamera.showAtLocation((View) fragment.getActivity().findViewById(R.id.fl_main_feed_rootview), Gravity.BOTTOM,0,0);
    }

    /**
     * Only checks the CAMERA permission and shows a toast when it is missing; it never requests
     * the permission.
     */
    public void camera(Fragment fragment){
        //判断相机权限
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast("相机权限被限制，请开启相关权限");
        } else {
            //启动拍照程序
            Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断是否有SD卡,优先使用SD存储
            if (ApiConstants.hasSdcard()) {
                // With EXTRA_OUTPUT the camera writes the full image into tempFile, which
                // startPhotoZoom reads when given a null uri. Without an SD card the extra is
                // skipped and tempFile is not filled.
                cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            }
            // 跳转到相机页面
            fragment.startActivityForResult(cameraintent, PHOTO_REQUEST_TAKEPHOTO);
        }
    }
    // 选择图库图片
    public void gallery(Fragment fragment) {

        // The toast shows only when both write and read storage permissions are denied; if either
        // one is granted, the picker opens.
        if ((ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED
                && (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast("存储权限被限制，请开启相关权限");
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            fragment.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        }
    }

    /**
     * A null uri means crop the camera photo stored in tempFile; a gallery result passes the
     * picked image's Uri instead.
     */
    public void startPhotoZoom(Fragment fragment, Uri uri) {
        Uri imgUri = null;
        if(uri == null){
            imgUri = Uri.fromFile(tempFile);
        }else{
            imgUri = uri;
        }
        // The crop intent uses a 3:2 aspect that matches the 720x480 output, since 720 / 480 =
        // 1.5.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 2);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 720);
        intent.putExtra("outputY", 480);
        intent.putExtra("outputFormat", "JPEG");
        // return-data puts the cropped bitmap in the result's "data" extra, which updataView
        // reads. EXTRA_OUTPUT also names tempFile as the file target.
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        fragment.startActivityForResult(intent, PHOTO_REQUEST_CUT);

    }

    //裁剪完成后设置背景并回调图片路径
    public void updataView(Intent data,ImageView imageView) {
        // listener is used without a null check, so setListener must be called before a crop
        // result reaches this method. The path reported is always tempFile's.
        bitmap =  data.getParcelableExtra("data");
        Drawable drawable = new BitmapDrawable(bitmap);
        imageView.setBackground(drawable);
        listener.onCroped(tempFile.getAbsolutePath());
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 0.0--1.0
     */
    private void backgroundAlpha(float bgAlpha,Activity activity) {
        // The alpha is applied to the whole activity window and takes effect only after
        // setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Receives the absolute path of tempFile once a cropped image has been shown.
     */
    public interface OnImageCropListener{
        public void onCroped(String path);
    }

    private OnImageCropListener listener;

    public void setListener(OnImageCropListener ls){
        listener = ls;
    }
}
