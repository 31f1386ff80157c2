/*
 * Turns blog publish requests into UpLoadFile records and saves each one to the local upload
 * database through UpLoadFileHelper. Photos whose path starts with "http" are removed from the
 * request first, so only local files get records. Each kept photo, or the single video, gets a
 * fresh name built from the current millis, "_a_", a random code and the old extension.
 * createUploadFiles handles one request, using its photos if any are left and otherwise its video
 * info. createUploadFileGroups handles a list of photo requests and returns one list per request.
 * The singleton keeps the application context for reading the user id.
 */
package com.talvatia.wjyb.upload2;

import android.content.Context;
import android.text.TextUtils;

import com.talvatia.basic.util.RandomCode;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.greendao.bean.UpLoadFile;
import com.talvatia.wjyb.greendao.daohelper.UpLoadFileHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 创建待待上传的文件列表
 * 写一条blog所新增的需要上传的文件
 */

public class BlogUploadFileFactory {

    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static BlogUploadFileFactory instance;
    private final Context context;

    /**
     * Returns the shared factory, building it on first use under a lock on the class.
     */
    public static BlogUploadFileFactory getInstance() {
        if (instance == null) {
            synchronized (BlogUploadFileFactory.class) {
                if (instance == null) {
                    instance = new BlogUploadFileFactory();
                }
            }
        }

        return instance;
    }


    private BlogUploadFileFactory() {
        // The application context is kept, not an activity one, since the singleton outlives
        // screens.
        context = MainApp.getContext();
    }

    /**
     * 为blog创建文件列表
     *
     * @param request
     * @return
     */
    public List<UpLoadFile> createUploadFiles(PublishBlogRequest request) {
        // Must run before the checks below: it shrinks the request's own photo list, and if every
        // photo was remote the list is empty and the video branch is taken instead.
        removeRemotePhotos(request);
        List<UpLoadFile> upLoadFiles = new ArrayList<>();
        //封装需要上传的照片和视频数据
        if (request.getPhotos() != null && request.getPhotos().size() > 0) {
            for (int i = 0; i < request.getPhotos().size(); i++) {
                // Takes the text after the last dot, e.g. "IMG_1.jpg" gives "jpg"; a name with no
                // dot leaves s null and "a." gives "", and both fall back to "png".
                String s = null;
                //随便定个后缀
                if (request.getPhotos().get(i).getName().contains(".")) {
                    s = request.getPhotos().get(i).getName().substring(request.getPhotos().get(i).getName().lastIndexOf(".") + 1);
                }
                // E.g. "<millis>_a_<code>.jpg"; the millis plus the random code keep names from
                // repeating within one loop.
                String compressedName = System.currentTimeMillis() + "_a_" + RandomCode.randomCode() + "." + (TextUtils.isEmpty(s) ? "png" : s);
                // The request's photo is renamed in place, so the caller sees the same name as the
                // stored record.
                request.getPhotos().get(i).setName(compressedName);
                //记录文件
                UpLoadFile upLoadFile = new UpLoadFile();
                upLoadFile.setBlogId(request.getBlogId());
                upLoadFile.setToken(request.getToken());
                upLoadFile.setBabyId(request.getBabyId());
                // The user id is read from app settings here, while the video branch and the group
                // method take it from the request.
                upLoadFile.setUserId(AppSettings.getUserId(context));
                upLoadFile.setFileName(compressedName);
                upLoadFile.setFileTime(request.getPhotos().get(i).getTime());
                upLoadFile.setFileScale("2:3");
                upLoadFile.setFileSize(request.getPhotos().get(i).getFileSize());
                upLoadFile.setFileRange( "0");
                upLoadFile.setIsPress(request.getPhotos().get(i).getIsPress());
                upLoadFile.setFileType( "photo");
                upLoadFile.setFilePath(request.getPhotos().get(i).getPath());
                // Each record starts with zero bytes sent and upload state "0".
                upLoadFile.setUploadFileSize("0");
                upLoadFile.setUploadState("0");
                upLoadFile.setIcon(request.getThumnail_path());
                // Only records the database accepted (any result other than -1) are returned; a
                // photo whose insert fails is left out of the list.
                if (UpLoadFileHelper.getDaoHelper().insertOrReplace(upLoadFile) != -1L) {
                    upLoadFiles.add(upLoadFile);
                }
            }

        } else {
            //视频上传
            if (request.getInfo() != null) {
                // With no dot in the name, or nothing after the last dot, "mp4" is used as the
                // extension.
                String s = null;
                if (request.getInfo().getFileName().contains(".")) {
                    s = request.getInfo().getFileName().substring(request.getInfo().getFileName().lastIndexOf(".") + 1);
                }
                String compressedName = System.currentTimeMillis() + "_a_" + RandomCode.randomCode() + "."
                        + (TextUtils.isEmpty(s) ? "mp4" : s);//前缀 + 数据创建的时间 和 随机码
                //记录文件
                UpLoadFile upLoadFile = new UpLoadFile();
                upLoadFile.setBlogId(request.getBlogId());
                upLoadFile.setToken(request.getToken());
                upLoadFile.setBabyId(request.getBabyId());
                upLoadFile.setUserId(request.getUserId());
                upLoadFile.setFileName(compressedName);
                upLoadFile.setFileTime(request.getInfo().getTime());
                upLoadFile.setFileScale("");
                upLoadFile.setFileSize(request.getInfo().getFileSize());
                upLoadFile.setFileRange("0");
                // Videos are always marked "1" here rather than copying a value from the input.
                upLoadFile.setIsPress("1");
                upLoadFile.setFileType( "video");
                upLoadFile.setFilePath(request.getInfo().getVideoPath());
                upLoadFile.setUploadFileSize("0");
                upLoadFile.setUploadState("0");
                upLoadFile.setIcon(request.getThumnail_path());
                upLoadFile.setSourcePath(request.getInfo().getSource_path());
                upLoadFile.setThumbNaiPath(request.getInfo().getThumbNaiPath());

                // The insert result is not checked in this branch; the video record is returned
                // either way.
                UpLoadFileHelper.getDaoHelper().insertOrReplace(upLoadFile);
                upLoadFiles.add(upLoadFile);

            }
        }

        // Empty when there are no local photos and no video info.
        return upLoadFiles;
    }


    /**
     * Removes, in place, every photo whose path begins with "http"; the iterator's own remove is
     * used so the list can shrink during the loop without a ConcurrentModificationException.
     */
    private void removeRemotePhotos(PublishBlogRequest request) {
        //排除不需要上传的图片
        if (request.getPhotos() != null && request.getPhotos().size() > 0) {

            Iterator<Photo> it = request.getPhotos().iterator();
            while (it.hasNext()) {
                if (it.next().getPath().startsWith("http")) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Batch form for photo-only requests: every request is stripped of remote photos before any
     * record is built, then each yields its own list, in input order. Each request needs a
     * non-null photo list, because the loop reads it without a check.
     */
    public List<List<UpLoadFile>> createUploadFileGroups(List<PublishBlogRequest> requests) {
        for (PublishBlogRequest request : requests) {
            removeRemotePhotos(request);
        }

        List<List<UpLoadFile>> fileGroups = new ArrayList<>();

        for (PublishBlogRequest request : requests)  {
            List<UpLoadFile> upLoadFiles = new ArrayList<>();

            //封装需要上传的照片和视频数据
            for (Photo photo : request.getPhotos()) {
                String s = null;
                //随便定个后缀
                if (photo.getName().contains(".")) {
                    s = photo.getName().substring(photo.getName().lastIndexOf(".") + 1);
                }
                String compressedName = System.currentTimeMillis() + "_a_" + RandomCode.randomCode() + "." + (TextUtils.isEmpty(s) ? "png" : s);
                photo.setName(compressedName);
                //记录文件
                UpLoadFile upLoadFile = new UpLoadFile();
                upLoadFile.setBlogId(request.getBlogId());
                upLoadFile.setToken(request.getToken());
                upLoadFile.setBabyId(request.getBabyId());
                upLoadFile.setUserId(request.getUserId());
                upLoadFile.setFileName(compressedName);
                upLoadFile.setFileTime(photo.getTime());
                upLoadFile.setFileScale("3:2");
                upLoadFile.setFileSize(photo.getFileSize());
                upLoadFile.setFileRange("0");
                upLoadFile.setIsPress(photo.getIsPress());
                upLoadFile.setFileType("photo");
                upLoadFile.setFilePath(photo.getPath());
                upLoadFile.setUploadFileSize("0");
                upLoadFile.setUploadState("0");
                // Marks the record as not done, which the single-request method leaves unset.
                upLoadFile.setIsDone(false);
                upLoadFile.setIcon(request.getThumnail_path());

                // The record is added before the insert and the insert result is ignored, so a
                // group holds every local photo whether or not it was saved.
                upLoadFiles.add(upLoadFile);

                UpLoadFileHelper.getDaoHelper().insertOrReplace(upLoadFile);
            }

            // A request with no local photos still adds an empty list, which keeps group index
            // equal to request index.
            fileGroups.add(upLoadFiles);
        }

        return fileGroups;
    }
}
