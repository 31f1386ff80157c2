/*
 * Sends single files to Qiniu storage and reports each outcome back into BlogPublisher's queue.
 * upload decides whether to compress first: flagged photos over 512000 bytes and videos over
 * 15728640 bytes are compressed. uploadFile then does the put and counts attempts. The completion
 * handler routes to onUploadSuccess, which deletes the database row and advances the queue.
 * Otherwise it goes to handleUploadFailure, which renames and retries or stores state "2" and
 * advances. The shared paused flag cancels running puts through the cancellation signal.
 * uploadPhoto is a separate path for single icon images that reports through a callback instead of
 * the queue.
 */
package com.talvatia.wjyb.upload;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.talvatia.basic.util.Logger;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.app.AppConfig;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.image.FileBytesReader;
import com.talvatia.wjyb.greendao.bean.UpLoadFile;
import com.talvatia.wjyb.greendao.daohelper.UpLoadFileHelper;
import com.talvatia.wjyb.upload2.UploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FileUploader单个文件上传
 */
public class FileUploader {

    public static final String TAG = FileUploader.class.getSimpleName();
    private static FileUploader instance;

    /**
     * 512000 bytes: photos flagged for compression above this are compressed. uploadPhoto
     * compresses above 0.6 of it, which is 307200 bytes.
     */
    private final long smallFileLimit = 1024 * 500;
    /**
     * 15728640 bytes: videos larger than this are compressed before upload.
     */
    private final long videoSizeLimit = 1024 * 1024 * 15;

    private final Context context;
    /**
     * Qiniu client built once. When AppConfig.qiniuUpHost is set, it is pinned to that single
     * upload host through FixedZone.
     */
    private final com.qiniu.android.storage.UploadManager uploader;

    /**
     * Blog of the last transfer; when the blog changes, photoIndex is reset so photo counts
     * restart for each blog.
     */
    private String lastBlogId = "";
    /**
     * Photos uploaded so far for lastBlogId, passed to BlogPublisher.updateProgress.
     */
    private int photoIndex;
    /**
     * Attempts for the current file: upload resets it to 0, uploadFile increments it before each
     * put, and handleUploadFailure checks it.
     */
    private int retryCount;
    /**
     * Set by pause and cleared by resume. The cancellation signal, the progress handler and the
     * completion handler all read it.
     */
    private boolean paused = false;

    private FileUploader() {
        uploader = new com.qiniu.android.storage.UploadManager(new Configuration.Builder().zone(AppConfig.qiniuUpHost == null ? null : new FixedZone(new String[]{AppConfig.qiniuUpHost})).build());
        context = MainApp.getContext();
    }


    public static FileUploader getInstance() {
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new FileUploader();
                }
            }
        }
        return instance;
    }


    public void upload(Map<String, String> map, UpLoadFile upLoadFile) {
        // Each new file gets a fresh retry budget; retries made through renameAndRetry keep the
        // running count.
        retryCount = 0;

        // Compression applies only to photos with x:isPress "1" and a size over 512000 bytes. A
        // flagged 600000-byte photo is compressed, while a 400000-byte one is sent as is. fileSize
        // must parse as a long.
        if (map.get("x:fileType").equals("photo") && map.get("x:isPress").equals("1")  //图片并且需要压缩，压缩图片然后上传
                && Long.parseLong(upLoadFile.getFileSize()) > smallFileLimit) {
            UploadManager.getInstance().compressImage(upLoadFile.getFilePath(), new UploadManager.CompressFileCallback() {
                @Override
                public void onCompressed(File compressed) {
                    FileBytesReader.readBytesFromOffset(0, compressed.getAbsolutePath());
                    // The compressed file is sent, but the remote key stays x:fileUrl. The token
                    // is looked up by file type at this moment.
                    uploadFile(map, compressed.getAbsolutePath(), map.get("x:fileUrl"), UploadManager.getInstance().getUpToken(upLoadFile.getFileType()), upLoadFile);
                }
            });
        } else if (map.get("x:fileType").equals("video") && Long.parseLong(upLoadFile.getFileSize()) > videoSizeLimit) {     //视频，压缩视频文件再上传
            UploadManager.getInstance().compressVideo(upLoadFile.getFilePath(), new UploadManager.CompressPathCallback() {
                @Override
                public void onCompressed(String path) {
                    FileBytesReader.readBytesFromOffset(0, path);
                    uploadFile(map, path, map.get("x:fileUrl"), UploadManager.getInstance().getUpToken(upLoadFile.getFileType()), upLoadFile);
                }
            });
        } else {
            FileBytesReader.readBytesFromOffset(0, upLoadFile.getFilePath());
            uploadFile(map, upLoadFile.getFilePath(), map.get("x:fileUrl"), UploadManager.getInstance().getUpToken(upLoadFile.getFileType()), upLoadFile);
        }
    }


    private void uploadFile(final Map<String, String> map, final String path, final String remotePath, String token, final UpLoadFile upLoadFile) {
        // The blog ids are compared before lastBlogId is overwritten, so the first file of a new
        // blog starts photoIndex at 0.
        if (!lastBlogId.equals(upLoadFile.getBlogId())) {
            photoIndex = 0;
        }

        lastBlogId = upLoadFile.getBlogId();
        // Counts this attempt. Because handleUploadFailure checks >= 3, a file gets at most three
        // puts: failed attempts 1 and 2 retry, and a failed attempt 3 marks the file failed.
        retryCount++;

        uploader.put(path, remotePath, token, new UpCompletionHandler() {   //上传文件
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    // A null response while paused stores state "1", with no retry and no
                    // uploadNext, so the queue waits until startUpload runs again.
                    if (response == null && paused) {    //文件没有上传，暂停上传，修改文件状态
                        upLoadFile.setUploadState("1");
                        UpLoadFileHelper.getDaoHelper().updateUpLoadState(upLoadFile);
                    } else {
                        // Without a network it only shows a toast and returns: no retry, no state
                        // change and no uploadNext.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            ToastUtils.showToast("上传终止，请检查网络");
                            return;
                        }

                        // A null response while the network is up counts as a failed attempt.
                        if (response == null) {
                            handleUploadFailure(map, path, key, token, upLoadFile);
                            return;
                        }

                        // A missing "response" key throws JSONException, which is handled below
                        // as a failed attempt.
                        String state = response.getString("response");
                        // Only a "response" value of "success" counts as done. Anything else takes
                        // the same failure path; an "error" entry is only logged.
                        if (state != null && state.equals("success")) {
                            onUploadSuccess(key, info, response, upLoadFile);
                        } else {
                            if (response.toString().contains("error")) {
                                Logger.error(TAG, "upLoadException--------" + response.get("error"));
                                handleUploadFailure(map, path, key, token, upLoadFile);

                            } else {
                                handleUploadFailure(map, path, key, token, upLoadFile);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown in the block above, JSON or otherwise, also becomes a
                    // failed attempt.
                    handleUploadFailure(map, path, key, token, upLoadFile);
                }
            }
        }, new UploadOptions(map, "application/octet-stream", true, new UpProgressHandler() {
            @Override
            public void progress(String s, double v) {       //文件上传进度
                // Progress is forwarded only for videos and only while not paused. It goes out as
                // message 2 with the blog id and a rounded percent, so v = 0.456 gives 46.
                if (!paused && map.get("x:fileType").equals("video")) {
                    long p = Math.round(v * 100);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("blogId", upLoadFile.getBlogId());
                    bundle.putLong("progress", p);
                    msg.setData(bundle);
                    UploadManager.getInstance().handler.sendMessage(msg);
                    Logger.error(TAG, map.get("x:fileType") + "视频--------" + p);
                }
            }
        }, new UpCancellationSignal() {      //取消文件上传
            @Override
            public boolean isCancelled() {
                // Once pause() sets the flag, this returns true and the Qiniu client cancels the
                // running put.
                return paused;
            }
        }));
    }


    public void handleUploadFailure(final Map<String, String> map, final String path, final String remotePath, final String token, final UpLoadFile upLoadFile) {
        // At retryCount 3 the file is marked failed; below that it is renamed and sent again.
        if (retryCount >= 3) {   //文件上传失败，修改文件状态
            markFailed(map, path, remotePath, token, upLoadFile);
        } else {                 //文件上传失败，重命名文件名，重新上传
            renameAndRetry(map, path, remotePath, token, upLoadFile);
        }
    }

    private void renameAndRetry(final Map<String, String> map, final String path, final String remotePath, final String token, final UpLoadFile upLoadFile) {
        // The retry keeps the part after "_a_" and replaces the prefix with the current time:
        // "1600_a_cat.jpg" becomes "<now>_a_cat.jpg". A name without "_a_" becomes "<now>_a_".
        // With several markers, only the text between the first and second is kept.
        final String sName = map.get("x:fileName");

        Logger.error(TAG, sName + "上传失败--------" + retryCount);
        final String name;
        if (sName.split("_a_").length > 1) {
            name = System.currentTimeMillis() + "_a_" + sName.split("_a_")[1];
        } else {
            name = System.currentTimeMillis() + "_a_";
        }

        // A new key is built from the new name, so the retry does not reuse the old key. The map
        // and the database row carry the new name as well.
        String newRemotePath = UploadManager.getInstance().buildRemotePath(map.get("x:fileType"), name);
        map.put("x:fileUrl", newRemotePath);
        map.put("x:fileName", name);

        upLoadFile.setFileName(name);
        UpLoadFileHelper.getDaoHelper().updateUpLoadState(upLoadFile);
        // The token from the first attempt is reused. The blog id is unchanged, so photoIndex is
        // not reset.
        uploadFile(map, path, newRemotePath, token, upLoadFile);
    }


    public void markFailed(final Map<String, String> map, final String path, final String remotePath, final String token, final UpLoadFile upLoadFile) {
        // State "2" is stored and the queue moves on, so a failed file does not hold up the rest
        // of its blog or the publish call.
        upLoadFile.setUploadState("2");
        UpLoadFileHelper.getDaoHelper().updateUpLoadState(upLoadFile);
        BlogPublisher.getInstance().uploadNext();
    }

    private void onUploadSuccess(String key, ResponseInfo info, JSONObject response, UpLoadFile upLoadFile) {
        Logger.error(TAG, "key:" + key);
        Logger.error(TAG, "info:" + info);
        Logger.error(TAG, "response:" + response);

        // Only photos bump photoIndex and report a percent through updateProgress; videos report
        // during the transfer as message 2.
        if (upLoadFile.getFileType().equals("photo")) {
            BlogPublisher.getInstance().updateProgress(upLoadFile.getBlogId(), ++photoIndex);
        }

        // The row is marked complete, then deleted for this user, blog and path, so the next
        // startUpload reload no longer sees it.
        upLoadFile.setUploadFileSize(upLoadFile.getFileSize());
        upLoadFile.setUploadState("1");
        UpLoadFileHelper.getDaoHelper().updateUpLoadState(upLoadFile);

        // Sends message 1 for videos, as BlogPublisher.uploadFile does when the transfer starts.
        BlogPublisher.getInstance().onVideoDone(upLoadFile.getFileType());
        UpLoadFileHelper.getDaoHelper().deleteUpLoadSuccessFile(AppSettings.getUserId(context), upLoadFile.getBlogId(), upLoadFile.getFilePath());
        // The queue advances last, after the database is updated.
        BlogPublisher.getInstance().uploadNext();
    }


    public void uploadPhoto(final String photoType, final String name, final String path, final UploadManager.ResultCallback callback) {
        // photoType "1" uses the "icon" token UploadManager already holds and skips compression.
        // Other types fetch a token first, then compress files over 307200 bytes.
        if (photoType.equals("1")) {
            uploadPhotoFile(photoType, UploadManager.getInstance().getUpToken("icon"), name, new File(path), callback);
        } else {
            UploadManager.getInstance().fetchUpToken(new UploadManager.UploadTokenCallback() {
                @Override
                public void onToken(final String token) {
                    File sFile = new File(path);
                    if (sFile.length() > smallFileLimit * 0.6) {
                        UploadManager.getInstance().compressImage(path, new UploadManager.CompressFileCallback() {
                            @Override
                            public void onCompressed(File compressed) {
                                uploadPhotoFile(photoType, token, name, compressed, callback);
                            }
                        });
                    } else {
                        uploadPhotoFile(photoType, token, name, sFile, callback);
                    }
                }
            });

        }
    }

    private void uploadPhotoFile(final String photoType, String token, final String name, File file, final UploadManager.ResultCallback callback) {
        // The file is stored under the icon path whatever the photoType is.
        final String remotePath = UploadManager.getInstance().buildRemotePath("icon", name);
        Map<String, String> map = new HashMap<String, String>();
        map.put("x:photoType", photoType);
        // Types "3" and "1" tag the upload with the baby id from settings; the rest use the user
        // id.
        if (photoType.equals("3") || photoType.equals("1")) {
            map.put("x:userId", AppSettings.getBabyId(context));
        } else {
            map.put("x:userId", AppSettings.getUserId(context));
        }
        map.put("x:fileUrl", remotePath);
        uploader.put(file, remotePath, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Logger.error(TAG, "key:" + key);
                Logger.error(TAG, "info:" + info);
                Logger.error(TAG, "response:" + response);
                try {
                    // On success the callback gets true and the public URL of the key. Otherwise
                    // it gets false and an empty string, also on JSONException.
                    if (response != null && response.getString("response").equals("success")) {
                        callback.onResult(true, "http://img.example/" + key);
                    } else {
                        callback.onResult(false, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(false, "");
                }
            }
        }, new UploadOptions(map, "application/octet-stream", true, null, null));
    }


    public void pause() {
        // The flag is set before compression is cancelled and BlogPublisher's flag is cleared, so
        // a put still running sees it through isCancelled.
        paused = true;
        UploadManager.getInstance().cancelCompress();
        BlogPublisher.getInstance().setUploading(false);
    }

    public void resume() {
        // Only clears the flag; BlogPublisher.uploadFile calls this before each file.
        paused = false;
    }
}
