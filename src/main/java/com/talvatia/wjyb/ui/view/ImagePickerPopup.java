/*
 * Offers camera or gallery from a bottom popup, then crops an image to 4:3 and reports the cropped
 * file's path. Each step starts an activity through the fragment with request code 1 (camera), 2
 * (gallery) or 3 (crop). The files live in the external cache's img folder: sourceFile receives
 * the camera shot and cropUri names the crop output. onPhotoReturned works only after cropImage
 * has set cropUri. The popup dims the activity while it is shown and restores full alpha when it
 * closes.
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
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片拍摄 选择弹出框
 */

public class ImagePickerPopup {

    private PopupWindow popupWindow;
    /**
     * Set by each cropImage call; onPhotoReturned reports its path.
     */
    private Uri cropUri;
    private File sourceFile;
    private FileOutputStream outputStream = null;
    private String tempName = "";
    /**
     * Must be set before onPhotoReturned runs, which calls it with no null check.
     */
    private ImagePathListener pathListener;



    public interface ImagePathListener{
        public void onPathReturned(String url);
    }

    public ImagePickerPopup(){
       //准备原图文件
       prepareSourceFile();
       // 原图文件改为预先创建的空文件
       File dir = new File(MainApp.getContext().getExternalCacheDir(),"img");
       if (!dir.exists()) {
           dir.mkdir();
       }
       // Replaces the file chosen by prepareSourceFile with one named by construction time and
       // created empty, so each instance has its own camera target.
       sourceFile = new File(dir, System.currentTimeMillis() + "_a_head_bg.jpg");
       if (!sourceFile.exists()) {
           try {
               sourceFile.createNewFile();
           } catch (IOException e) {
               e.printStackTrace();
           }
       }
    }
    /**
     * 拍照显示图片的弹出框
     */
    public void showPopup(final Fragment fragment) {
        // Dims before inflating; both buttons and the dismiss listener set alpha back to 1.
        setWindowAlpha(0.7f,fragment.getActivity());
        LayoutInflater lf = fragment.getActivity().getLayoutInflater();
        View view = lf.inflate(R.layout.popupwindow_camera_home, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(fragment.getActivity().getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.PopWinAnimation);
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        TextView PopCamera = (TextView) view.findViewById(R.id.popupwindow_camera);
        TextView PopGallery = (TextView) view.findViewById(R.id.popupwindow_gallery);
        PopCamera.setOnClickListener(new View.OnClickListener() {//相机
            @Override
            public void onClick(View v) {
                try{
                    // If no app handles image capture, the exception is swallowed and the popup
                    // still closes.
                    takePhoto(fragment);
                }catch (ActivityNotFoundException e){

                }
                setWindowAlpha(1f,fragment.getActivity());
                popupWindow.dismiss();
            }
        });
        PopGallery.setOnClickListener(new View.OnClickListener() {//图库
            @Override
            public void onClick(View v) {
                pickImage(fragment);
                setWindowAlpha(1f,fragment.getActivity());
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f,fragment.getActivity());
            }
        });
        // Anchored to R.id.fl_main_feed_rootview, so the fragment's activity must contain that
        // view.
        popupWindow.showAtLocation((View) fragment.getActivity().findViewById(R.id.fl_main_feed_rootview), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 拍照返回
     */
    public void takePhoto(Fragment fragment) {
        /*****6.0权限处理*****/
        if (ContextCompat.checkSelfPermission( fragment.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//没权限
            // Only reports the missing camera permission; it does not request it.
            ToastUtils.showToast("相机权限被限制，请开启相关权限");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intent=new Intent();
                // From Android N on, a file URI may not be passed to another app, so the file goes
                // out as a FileProvider content URI with read permission granted.
                Uri sourceuri= FileProvider.getUriForFile(fragment.getContext(), "com.talvatia.wjyb.fileprovider", sourceFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, sourceuri);
                fragment.startActivityForResult(intent, 1);
            } else {
                Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Before N a plain file URI is used, and only when external storage is mounted;
                // otherwise no output location is given.
                if (AppSettings.isExternalStorageMounted()) {
                    //设置输出流文件的路径
                    photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sourceFile));
                }
                fragment.startActivityForResult(photoIntent, 1);
            }
        }
    }

    /**
     * 选择图片返回
     */
    public  void pickImage(Fragment fragment) {
        // The toast appears only when both storage permissions are denied; holding either one lets
        // the picker open.
        if (ContextCompat.checkSelfPermission( fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission( fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast("存储权限被限制，请开启相关权限");
        } else {//有写存储权限
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            fragment.startActivityForResult(intent, 2);
        }
    }
    /***
     * 裁剪
     */
    public void cropImage(Fragment fragment,Uri uri){
        Intent intent = new Intent("com.android.camera.action.CROP");
        // A null uri means the camera shot in sourceFile is cropped, wrapped the same way
        // takePhoto wraps it.
        if(uri==null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(fragment.getContext(), "com.talvatia.wjyb.fileprovider", sourceFile);
            } else {
                uri = Uri.fromFile(sourceFile);
            }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        intent.putExtra("scale", true); // 去黑边
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        // return-data false asks the crop app to write to the output URI rather than return the
        // bitmap inside the result Intent.
        intent.putExtra("return-data", false);
        // A fresh timestamped file for each crop, so an earlier result is not overwritten.
        cropUri=Uri.fromFile(createCropFile());
        intent.putExtra("output", cropUri);
        intent.putExtra("noFaceDetection", false);
        fragment.startActivityForResult(intent, 3);
    }

    public void  onPhotoReturned(Intent data, ImageView ivBg){
        // Needs cropImage to have run first; data and ivBg are not read.
        pathListener.onPathReturned(cropUri.getPath());
    }

    /**
     * ****弹出框外部透明度设置***
     */
    private void setWindowAlpha(float alpha,Activity activity) {
        // Unlike the date picker popup, this only changes alpha and sets no dim flag.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private  void prepareSourceFile(){
        File dir = new File(MainApp.getContext().getExternalCacheDir(),"img");
        if (!dir.exists()) {
            dir.mkdir();
        }
        sourceFile = new File(dir,"source_" + System.currentTimeMillis() + "head_bg.jpg");
    }



    private  File createCropFile() {
        // Makes the img folder if it is absent; mkdir creates only that one level, so the external
        // cache dir itself must already exist.
        File dir = new File(MainApp.getContext().getExternalCacheDir(),"img");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return new File(dir,"after_crop_" + System.currentTimeMillis() + "head_bg.jpg");
    }

    public void setPathListener(ImagePathListener listener){
        pathListener=listener;
    }
}
